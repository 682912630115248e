// Stands in for the maker's base library (com.android.base, not served): the server address, which here is the
// local server stand-in (System property "ddnc.server") for every env.
package com.android.base.net;

public class Host {
    private static String currentEnv = "production";

    public static void setCurrentEnv(String env) {
        currentEnv = env;
    }

    public static String getCurrentEnv() {
        return currentEnv;
    }

    public static String server() {
        String server = System.getProperty("ddnc.server", "http://localhost:8808/");
        return server.endsWith("/") ? server : server + "/";
    }

    public static String baseUrl() {
        return server();
    }

    public static String apiHit() {
        return server() + "sa";
    }
}
