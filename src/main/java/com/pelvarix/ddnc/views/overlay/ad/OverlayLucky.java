/*
 * Shows a non-cancelable scratch-card reward overlay whose artwork, amount suffix and page name
 * depend on whether type is 1 (diamond) or anything else (gold). with() fixes those values and
 * shows the overlay immediately. The show callback logs a page view, picks the images, starts the
 * light animation and writes the amount, and either button dismisses the overlay with a click log.
 * On dismissal the animation is cleared and the optional dismiss callback runs.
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

public class OverlayLucky {

    private BaseFragment mFragment;

    int gold;
    /**
     * Default page name, always replaced in with() by one chosen from type.
     */
    public String page = "刮卡奖励弹窗";
    int type;

    Animator animator;
    Overlay overlay;
    private StaticImageAdHelper staticImageAdHelper;
    private Call dismissCall;

    public static OverlayLucky with(BaseFragment fragment, int gold, int type) {
        OverlayLucky overlayLucky = new OverlayLucky();
        overlayLucky.mFragment = fragment;
        overlayLucky.gold = gold;
        overlayLucky.type = type;
        // Type 1 selects the diamond page name; 0, 2 or any other value selects the gold one.
        overlayLucky.page = (type == 1) ? "刮卡钻石奖励" : "刮卡金币奖励";
        overlayLucky.initOverlay();
        return overlayLucky;
    }

    /**
     * Read only when the overlay is dismissed, so it takes effect if set after with() but before
     * dismissal.
     */
    public OverlayLucky setDismissCall(Call dismissCall) {
        this.dismissCall = dismissCall;
        return this;
    }

    private void initOverlay() {

        overlay = Overlay.on(R.layout.overlay_lucky)
                .setCancelable(false)
                .onShowCall(new Overlay.ShowCall() {

                    @Override
                    public void back(Overlay overlay, View contentView) {
                        HHit.appPageView(page);

                        ImageView imgLight = contentView.findViewById(R.id.top_light);
                        ImageView imgTop = contentView.findViewById(R.id.top_image);
                        TextView tvCount = contentView.findViewById(R.id.gold);
                        ImageView imgClose = contentView.findViewById(R.id.close);
                        ImageView imgBtn = contentView.findViewById(R.id.btn);

                        imgClose.setOnClickListener(listener);
                        imgBtn.setOnClickListener(listener);

                        // The same type test as in with() picks the artwork, so the page name and
                        // images always agree.
                        if (type == 1) {
                            imgTop.setImageResource(R.mipmap.overlay_lucky_diamond_bg);
                            imgLight.setImageResource(R.mipmap.overlay_lucky_diamond_light);
                        } else {
                            imgTop.setImageResource(R.mipmap.overlay_lucky_gold_bg);
                            imgLight.setImageResource(R.mipmap.overlay_gold_light);
                        }

                        // Started after the light image is chosen; the returned animator is kept
                        // so the dismiss callback can clear it.
                        animator = AnimateManager.goldOverlayLuckyLight(imgLight);

                        // With gold 20 and type 1 the text reads "+20钻石"; any other type gives
                        // "+20金币".
                        tvCount.setText("+" + gold + ((type == 1) ? "钻石" : "金币"));
                    }

                    // Neither button runs a reward callback; each one only dismisses the overlay
                    // and logs its own click label.
                    View.OnClickListener listener = view -> {
                        switch (view.getId()) {
                            case R.id.close:
                                HOverlay.dismiss(overlay);
                                HHit.appClick(page, "开心收下");

                                break;
                            case R.id.btn:
                                HOverlay.dismiss(overlay);
                                HHit.appClick(page, "关闭");
                                break;
                        }
                    };
                })
                .onDismissCall(() -> {
                    // Cleanup runs before dismissCall, so the animation is cleared before the
                    // caller is notified.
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
