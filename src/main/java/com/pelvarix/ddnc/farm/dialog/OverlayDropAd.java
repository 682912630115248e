/*
 * Shows a popup with the water-drop amount that back or an outside touch cannot close, and logs a
 * page view once it is shown. Its button dismisses it, runs the optional call, then logs the
 * click.
 */
package com.pelvarix.ddnc.farm.dialog;

import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.android.base.utils.Call;
import com.android.base.view.Overlay;
import com.pelvarix.ddnc.R;
import com.pelvarix.ddnc.manager.helper.hit.HHit;
import com.pelvarix.ddnc.views.overlay.common.HOverlay;

/** Water-drop reward popup; its button closes it and runs the call. */
public class OverlayDropAd {

    public static Overlay show(BaseFragment page, int water, String pageName, int type, Call call) {
        return Overlay.on(R.layout.overlay_drop)
                .setCancelable(false)
                .onShowCall((overlay, view) -> {
                    HHit.appPageView(pageName);
                    ((TextView) view.findViewById(R.id.water)).setText("+" + water + "水滴");
                    view.findViewById(R.id.btn).setOnClickListener(v -> {
                        // Dismissed before the call runs, so anything the call opens appears after
                        // this popup is gone.
                        HOverlay.dismiss(overlay);
                        if (call != null) call.back();
                        HHit.appClick(pageName, "开心收下");
                    });
                })
                .show(page.activity());
    }
}
