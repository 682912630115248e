/*
 * Passes the current App user id to the ad SDK, so later ad loads carry it.
 */
package com.pelvarix.ddnc.support_buss.ad;

import com.coohua.adsdkgroup.AdSDK;
import com.pelvarix.ddnc.application.App;

/**
 * App-wide ad settings.
 */
public class AdManager {

    public static void updateUserId() {
        AdSDK.instance().setUserId(App.userId());
    }
}
