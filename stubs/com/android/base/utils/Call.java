package com.android.base.utils;

/**
 * Stand-in for the maker's base library (not served): a callback with no arguments.
 */
public interface Call {
    void back();
}
