package com.pelvarix.ddnc.manager.helper;

import com.android.base.net.Host;

/**
 * Base urls (ending "/") of the current env; every env is served by the server stand-in.
 */
public class Api {
    /**
     * Null until setCurrentEnv runs; base() then falls back to Host.server().
     */
    private static String base;

    public static void setCurrentEnv(String env) {
        // The env argument does not change the result; every url is the server base.
        base = Host.server();
    }

    public static String api() {
        return base();
    }

    public static String apiMiddle() {
        return base();
    }

    public static String apiRecommend() {
        return base();
    }

    private static String base() {
        return base != null ? base : Host.server();
    }
}
