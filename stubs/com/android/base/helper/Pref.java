package com.android.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.base.application.BaseApp;

/**
 * Stand-in for the maker's base library (not served): shared preferences, and models kept as
 * JSON under their rememberKey().
 */
public class Pref {

    private static SharedPreferences prefs() {
        return BaseApp.instance().getSharedPreferences("ddnc", Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return prefs().getString(key, null);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static SharedPreferences.Editor edit() {
        return prefs().edit();
    }

    /**
     * A model is kept under its class name, the rememberKey() of every Rememberable here.
     */
    public static <T> T remembered(Class<T> clz) {
        return Json.toModel(get(clz.getName()), clz);
    }

    public static Rememberable remember(Rememberable r) {
        edit().putString(r.rememberKey(), Json.gson().toJson(r)).apply();
        return r;
    }

    public static Rememberable forget(Rememberable r) {
        edit().remove(r.rememberKey()).apply();
        return r;
    }

    public interface Rememberable {
        Rememberable remember();

        Rememberable forget();

        String rememberKey();
    }
}
