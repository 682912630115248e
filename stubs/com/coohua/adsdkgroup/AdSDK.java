/*
 * Each load call invokes onShow synchronously. Splash and reward ads then get onClose on the main
 * looper after AD_TIME, and the reward ad also gets onVideoComplete. Image ads never get onClose.
 * An activity that is null or finishing gets onError("no activity") and no view.
 */
package com.coohua.adsdkgroup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the maker's ad SDK (not served): every request is filled with a plain placeholder
 * ("广告"), a view for splash and image ads, a dialog for the reward video that completes after 3 s.
 * It never holds a download-ad task, so hasDownLoadAdTask() is always false.
 */
public class AdSDK {
    private static final AdSDK INSTANCE = new AdSDK();
    private static final long AD_TIME = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean downLoadAdTask = false;
    private String userId;

    public interface AdListener {
        void onShow();

        void onClick();

        void onClose();

        void onVideoComplete();

        void onError(String msg);
    }

    public static AdSDK instance() {
        return INSTANCE;
    }

    public boolean hasDownLoadAdTask() {
        return downLoadAdTask;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void loadSplash(Activity activity, ViewGroup container, int posId, AdListener l) {
        if (unusable(activity, l)) return;
        container.addView(placeholder(activity, l), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        l.onShow();
        handler.postDelayed(l::onClose, AD_TIME);
    }

    public void loadRewardVideo(Activity activity, int posId, AdListener l) {
        if (unusable(activity, l)) return;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(placeholder(activity, l), new ViewGroup.LayoutParams(600, 800));
        dialog.setCancelable(false);
        dialog.show();
        l.onShow();
        handler.postDelayed(() -> {
            l.onVideoComplete();
            if (dialog.isShowing()) dialog.dismiss();
            l.onClose();
        }, AD_TIME);
    }

    public void loadImage(Activity activity, ViewGroup container, int posId, AdListener l) {
        if (unusable(activity, l)) return;
        container.addView(placeholder(activity, l), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        l.onShow();
    }

    private boolean unusable(Activity activity, AdListener l) {
        if (activity != null && !activity.isFinishing()) return false;
        l.onError("no activity");
        return true;
    }

    private TextView placeholder(Activity activity, AdListener l) {
        TextView ad = new TextView(activity);
        ad.setText("广告");
        ad.setTextSize(24);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.parseColor("#8E9AAF"));
        ad.setOnClickListener(v -> l.onClick());
        return ad;
    }
}
