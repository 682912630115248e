package com.android.base.helper;

/**
 * Stand-in for the maker's base library (not served): when app initialisation finished.
 */
public class HAppInitTime {

    public static long appEnd;
}
