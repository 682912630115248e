package com.pelvarix.ddnc.support_buss.ad.utils;

import com.pelvarix.ddnc.manager.helper.hit.HHit;

/** Ad events sent to the analytics. */
public class AdReportUtil {

    /**
     * Reports a reward video watched to the end as a click event.
     */
    public static void reportLookVideo() {
        HHit.appClick("激励视频", "看完");
    }
}
