package com.android.base.helper;

/**
 * Stand-in for the maker's base library (not served): logging.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e("ddnc", String.valueOf(msg));
    }
}
