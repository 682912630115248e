package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA device-id SDK (not served): its native library needs no loading here.
 */
public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
