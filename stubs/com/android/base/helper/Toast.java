package com.android.base.helper;

import com.android.base.application.BaseApp;

/**
 * Stand-in for the maker's base library (not served): a short toast.
 */
public class Toast {

    public static void show(String msg) {
        android.widget.Toast.makeText(BaseApp.instance(), msg, android.widget.Toast.LENGTH_SHORT).show();
    }
}
