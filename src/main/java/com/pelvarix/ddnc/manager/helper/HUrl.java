/*
 * Builder for urls: with stores the base url, putDefault adds four fixed params, and toUrl appends
 * them in insertion order as encoded query pairs. Example: base "x/y" gives
 * "x/y?accessKey=…&userId=…&appVersion=…&os=android".
 */
package com.pelvarix.ddnc.manager.helper;

import com.pelvarix.ddnc.BuildConfig;
import com.pelvarix.ddnc.application.App;
import com.pelvarix.ddnc.application.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Builds a url with the app's default query params. */
public class HUrl {
    private final String url;
    /**
     * Insertion-ordered; putting a key again keeps its first position with the new value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    private HUrl(String url) {
        this.url = url;
    }

    public static HUrl with(String url) {
        return new HUrl(url);
    }

    public HUrl putDefault() {
        User user = App.user();
        // With no user, both values are null and toUrl writes them as empty strings.
        params.put("accessKey", user == null ? null : user.getAccessKey());
        params.put("userId", user == null ? null : user.getUserId());
        params.put("appVersion", BuildConfig.VERSION_NAME);
        params.put("os", "android");
        return this;
    }

    public String toUrl() {
        // A null base yields null and the params are ignored.
        if (url == null) return null;
        StringBuilder sb = new StringBuilder(url);
        // If the base already has a query, the first param joins it with '&'.
        char sep = url.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                String v = e.getValue() == null ? "" : e.getValue();
                // Only values are encoded, keys are appended as they are; URLEncoder turns a space
                // into "+".
                sb.append(sep).append(e.getKey()).append('=').append(URLEncoder.encode(v, "UTF-8"));
                sep = '&';
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return sb.toString();
    }
}
