/*
 * Shows a non-cancelable popup with a gold amount, a close button and an image ad. show() returns
 * the OverlayAd right away. The views are bound in the show callback, which also stores vClose and
 * adHelper. On dismiss the ad is stopped first, then any dismissCall runs, which can be set after
 * show() because it is read only on close.
 */
package com.pelvarix.ddnc.views.overlay.ad.double_system_overlay;

import android.view.View;
import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Ui;
import com.android.base.utils.Call;
import com.android.base.view.Overlay;
import com.pelvarix.ddnc.R;
import com.pelvarix.ddnc.manager.helper.hit.HHit;
import com.pelvarix.ddnc.views.animate.StaticImageAdHelper;
import com.pelvarix.ddnc.views.overlay.common.HOverlay;

/** Gold reward popup with an image ad under it; show() shows it at once. */
public class OverlayAd {
    public static final int TYPE_NORMAL = 0;

    private Overlay overlay;
    private View vClose;
    private StaticImageAdHelper adHelper;
    private Call dismissCall;

    /**
     * gold is shown after a plus sign, so 50 displays as +50 followed by the coin label.
     */
    public static OverlayAd show(BaseFragment page, int gold, String pageName, int type, int pos) {
        OverlayAd ad = new OverlayAd();
        ad.overlay = Overlay.on(R.layout.overlay_ad)
                .setCancelable(false)
                .onShowCall((overlay, view) -> {
                    HHit.appPageView(pageName);
                    ((TextView) view.findViewById(R.id.gold)).setText("+" + gold + "金币");
                    ad.vClose = view.findViewById(R.id.close);
                    ad.vClose.setOnClickListener(v -> {
                        HOverlay.dismiss(overlay);
                        HHit.appClick(pageName, "关闭");
                    });
                    ad.adHelper = StaticImageAdHelper.load(page.activity(), view.findViewById(R.id.ad_container), pos, pageName);
                })
                .onDismissCall(() -> {
                    // adHelper is null if the popup closes before its show callback ran. Stopping
                    // the ad first empties the container before dismissCall runs.
                    if (ad.adHelper != null) ad.adHelper.stop();
                    if (ad.dismissCall != null) ad.dismissCall.back();
                })
                .show(page.activity());
        return ad;
    }

    /** The close button shows only after seconds; 0 shows it at once. */
    public OverlayAd setCountDownTime(int seconds) {
        // vClose exists only after the show callback, so this does nothing before that. A value of
        // 0 or less leaves the button visible. For example, 3 hides the button and shows it again
        // after 3000 ms.
        if (vClose != null && seconds > 0) {
            Ui.hide(vClose);
            // Multiplying by 1000L keeps the milliseconds in long arithmetic.
            vClose.postDelayed(() -> Ui.show(vClose), seconds * 1000L);
        }
        return this;
    }

    public OverlayAd setDismissCall(Call dismissCall) {
        this.dismissCall = dismissCall;
        return this;
    }
}
