package com.android.base.helper;

import com.google.gson.Gson;

/**
 * Stand-in for the maker's base library (not served): the app's Gson.
 */
public class Json {

    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }

    public static <T> T toModel(String json, Class<T> clz) {
        try {
            return GSON.fromJson(json, clz);
        } catch (Exception e) {
            Log.e(e.toString());
            return null;
        }
    }
}
