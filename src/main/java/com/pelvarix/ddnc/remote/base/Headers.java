/*
 * Builds a new header map on every call. The accessKey and userId headers are added only when
 * App.user() is non-null, and each is skipped when its own value is null. The app version name,
 * version code, os and package are always added.
 */
package com.pelvarix.ddnc.remote.base;

import com.pelvarix.ddnc.BuildConfig;
import com.pelvarix.ddnc.application.App;

import java.util.HashMap;
import java.util.Map;

/**
 * The common request headers: the user's access key and id, the app version and package.
 */
public class Headers {

    public static Map<String, Object> headers() {
        Map<String, Object> headers = new HashMap<>();
        if (App.user() != null) {
            put(headers, "accessKey", App.user().getAccessKey());
            put(headers, "userId", App.user().getUserId());
        }
        headers.put("appVersion", BuildConfig.VERSION_NAME);
        headers.put("appVersionCode", BuildConfig.VERSION_CODE);
        headers.put("os", "android");
        headers.put("pkg", BuildConfig.APPLICATION_ID);
        return headers;
    }

    private static void put(Map<String, Object> headers, String key, String value) {
        if (value != null) headers.put(key, value);
    }
}
