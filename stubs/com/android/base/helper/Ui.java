package com.android.base.helper;

import android.view.View;

/**
 * Stand-in for the maker's base library (not served): shows and hides views.
 */
public class Ui {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
