package com.pelvarix.ddnc.controller.homes;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Toast;
import com.pelvarix.ddnc.farm.dialog.OverlayGoldAd;
import com.pelvarix.ddnc.farm.utils.AdPosId;
import com.pelvarix.ddnc.manager.helper.HUrlApp;
import com.pelvarix.ddnc.support_buss.ad.base.AdVideo;
import com.pelvarix.ddnc.support_buss.ad.utils.Pos;
import com.pelvarix.ddnc.support_tech.browser.BrowserNoActionBar;
import com.pelvarix.ddnc.views.overlay.ad.OverlayGold;
import com.pelvarix.ddnc.views.overlay.ad.OverlayLucky;
import com.pelvarix.ddnc.views.overlay.ad.double_system_overlay.OverlayAd;

/** The task tab: the task web page, with the reward popups its script asks for. */
public class HomeTask extends BrowserNoActionBar {
    public Home home;

    /**
     * The page url carries the default params: user, app version and os.
     */
    public static HomeTask nevv(Home home) {
        HomeTask homeTask = new HomeTask();
        homeTask.home = home;
        homeTask.url = HUrlApp.withDefaultForShort("task.html");
        return homeTask;
    }

    /** The sign-in video; watched to the end, it shows the gold it earned. */
    public void playSignVideo(int gold) {
        // The gold popup shows only after the video ends; a failed load only shows a toast.
        AdVideo.with(this, "签到视频", 0, () -> OverlayGoldAd.show(this, gold, "签到视频奖励", 2, null), AdPosId.VIDEO_TASK)
                .errorCall(error -> Toast.show("视频溜走了，请稍后再试！"))
                .load();
    }

    /** A finished task's reward: diamonds in the lucky popup, gold in the popup with an image ad. */
    public void showAdGold(BaseFragment page, int gold, String pageName, boolean isDiamond, int ppbReward) {
        if (isDiamond) {
            // With isDiamond set, gold is the number of diamonds.
            OverlayLucky.with(page, gold, 1);
        } else {
            OverlayAd.show(page, gold, pageName, OverlayAd.TYPE_NORMAL, Pos.STATIC_IMAGE);
        }
    }

    /** A finished task whose reward a video doubles: the doubled reward shows once it is watched. */
    public void showDoubleCredit(int gold, String pageName, String child, boolean isDiamond) {
        // Both branches double the reward, for example 50 becomes 100. A failed video shows only a
        // toast and no reward.
        AdVideo.with(this, pageName, 0, () -> {
            if (isDiamond) {
                OverlayLucky.with(this, gold * 2, 1);
            } else {
                OverlayGold.with(this, gold * 2, pageName, null);
            }
        }, AdPosId.VIDEO_TASK).errorCall(error -> Toast.show("视频溜走了，请稍后再试！")).load();
    }
}
