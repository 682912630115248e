package com.pelvarix.ddnc.remote.loader;

import com.android.base.net.ApiServiceManager;
import com.pelvarix.ddnc.manager.helper.Api;

/**
 * Base of the loaders: the service proxies and the full urls of the three api hosts.
 */
public class BaseLoader {

    protected <T> T getService(Class<T> service) {
        return ApiServiceManager.instance().getApiService(service);
    }

    protected String api(String path) {
        return Api.api() + strip(path);
    }

    protected String apiMiddle(String path) {
        return Api.apiMiddle() + strip(path);
    }

    protected String apiRecommend(String path) {
        return Api.apiRecommend() + strip(path);
    }

    /**
     * Drops a single leading slash: "/a/b" and "a/b" give the same url, while "//a" keeps one
     * slash.
     */
    private static String strip(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }
}
