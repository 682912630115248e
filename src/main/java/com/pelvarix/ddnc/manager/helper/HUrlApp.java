package com.pelvarix.ddnc.manager.helper;

import com.android.base.net.Host;

/** Urls of the app's own pages on the server. */
public class HUrlApp {

    public static String withDefaultForShort(String name) {
        // Host.server() must end with "/", because name is added directly.
        return HUrl.with(Host.server() + name).putDefault().toUrl();
    }
}
