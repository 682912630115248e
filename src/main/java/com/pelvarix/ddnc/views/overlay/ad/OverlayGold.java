/*
 * Builds a non-cancelable gold reward overlay and shows it inside the fragment's activity as soon
 * as with() is called. The show callback logs a page view, wires the close and action buttons,
 * writes the gold amount and starts a light animation. The dismiss callback clears that animation
 * and then runs the optional dismiss callback. The setters return the same object for chaining,
 * and the values they set are read only when those callbacks run.
 */
package com.pelvarix.ddnc.views.overlay.ad;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.android.base.utils.Call;
import com.android.base.view.Overlay;
import com.pelvarix.ddnc.R;
import com.pelvarix.ddnc.manager.AnimateManager;
import com.pelvarix.ddnc.manager.helper.hit.HHit;
import com.pelvarix.ddnc.views.animate.StaticImageAdHelper;
import com.pelvarix.ddnc.views.overlay.common.HOverlay;

public class OverlayGold {

    private BaseFragment mFragment;

    int gold;
    /**
     * Default page name; with() replaces it with its argument, even when that is null.
     */
    String page = "金币弹窗";
    Call clickCall;

    Animator animator;
    Overlay overlay;
    private StaticImageAdHelper staticImageAdHelper;
    private Call dismissCall;
    int btnResId;

    /**
     * Creating the object already shows the overlay, so there is no separate show step.
     */
    public static OverlayGold with(BaseFragment fragment, int gold, String page, Call clickCall) {
        OverlayGold overlayGold = new OverlayGold();
        overlayGold.mFragment = fragment;
        overlayGold.gold = gold;
        overlayGold.page = page;
        overlayGold.clickCall = clickCall;
        overlayGold.initOverlay();
        return overlayGold;
    }

    public OverlayGold setDismissCall(Call dismissCall) {
        this.dismissCall = dismissCall;
        return this;
    }

    public OverlayGold setBtnResId(int btnResId) {
        this.btnResId = btnResId;
        return this;
    }

    private void initOverlay() {

        overlay = Overlay.on(R.layout.overlay_gold_game)
                .setCancelable(false)
                .onShowCall(new Overlay.ShowCall() {

                    @Override
                    public void back(Overlay overlay, View contentView) {
                        HHit.appPageView(page);

                        ImageView imgLight = contentView.findViewById(R.id.top_light);
                        TextView tvCount = contentView.findViewById(R.id.gold);
                        ImageView imgClose = contentView.findViewById(R.id.close);
                        ImageView imgBtn = contentView.findViewById(R.id.btn);

                        imgClose.setOnClickListener(listener);
                        imgBtn.setOnClickListener(listener);

                        // Zero, the field's default, keeps the button image from the layout.
                        if (btnResId > 0) {
                            imgBtn.setImageResource(btnResId);
                        }

                        // With gold 50 the label reads "+50金币".
                        tvCount.setText("+" + gold + "金币");

                        animator = AnimateManager.goldOverlayLuckyLight(imgLight);
                    }

                    // Both buttons dismiss the overlay and log a click; only the action button
                    // also runs clickCall, and only when it is not null.
                    View.OnClickListener listener = view -> {
                        switch (view.getId()) {
                            case R.id.close:
                                HOverlay.dismiss(overlay);
                                HHit.appClick(page, "关闭");

                                break;
                            case R.id.btn:
                                HOverlay.dismiss(overlay);
                                if (clickCall != null) {
                                    clickCall.back();
                                }
                                HHit.appClick(page, "按钮");
                                break;
                        }
                    };
                })
                .onDismissCall(() -> {
                    // Cleanup runs before dismissCall, so the light animation has been cleared by
                    // the time the caller is notified.
                    AnimateManager.clearAnimator(animator);
                    if (staticImageAdHelper != null) {
                        staticImageAdHelper.stop();
                        staticImageAdHelper = null;
                    }
                    if (dismissCall != null) {
                        dismissCall.back();
                    }
                })
                .show(mFragment.activity());
    }

}
