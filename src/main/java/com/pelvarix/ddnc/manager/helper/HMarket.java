package com.pelvarix.ddnc.manager.helper;

import com.pelvarix.ddnc.remote.model.VmConfig;

/**
 * Market rules: in market review the app shows no ads.
 */
public class HMarket {

    public static boolean isNoAdMarket() {
        // Reads the remembered VmConfig, not a fresh request.
        return VmConfig.rememberedNN().getMargetReView();
    }
}
