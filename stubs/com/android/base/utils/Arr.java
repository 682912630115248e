package com.android.base.utils;

import java.util.Collection;

/**
 * Stand-in for the maker's base library (not served): collection checks.
 */
public class Arr {

    public static boolean any(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
