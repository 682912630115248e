package com.pelvarix.ddnc.farm.dialog;

import com.android.base.controller.BaseFragment;
import com.android.base.utils.Call;
import com.pelvarix.ddnc.views.overlay.ad.OverlayGold;

/** Gold reward popup of the farm pages: the gold popup, whose button runs the call. */
public class OverlayGoldAd {

    public static OverlayGold show(BaseFragment page, int gold, String pageName, int type, Call call) {
        // The call goes straight to OverlayGold and may be null.
        return OverlayGold.with(page, gold, pageName, call);
    }
}
