package com.pelvarix.ddnc.controller.homes;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Toast;
import com.pelvarix.ddnc.farm.dialog.OverlayGoldAd;
import com.pelvarix.ddnc.farm.utils.AdPosId;
import com.pelvarix.ddnc.manager.helper.HUrlApp;
import com.pelvarix.ddnc.support_buss.ad.base.AdVideo;
import com.pelvarix.ddnc.support_tech.browser.BrowserNoActionBar;

/** The farm game tab: the game web page, with the videos its script asks for. */
public class HomeGame extends BrowserNoActionBar {
    public Home home;

    /**
     * The page url carries the default params: user, app version and os.
     */
    public static HomeGame nevv(Home home) {
        HomeGame homeGame = new HomeGame();
        homeGame.home = home;
        homeGame.url = HUrlApp.withDefaultForShort("game.html");
        return homeGame;
    }

    /** The quick-buy video; watched to the end, it shows the gold the page named. */
    public void showAdWithGold(BaseFragment page, String gold, String ppb, String type) {
        // gold must be a decimal integer string; otherwise parseInt throws when the video ends. A
        // failed load only shows a toast.
        AdVideo.with(page, "快速购买", 0, () -> OverlayGoldAd.show(page, Integer.parseInt(gold), "快速购买奖励", 0, null), AdPosId.VIDEO_TASK)
                .errorCall(error -> Toast.show("视频溜走了，请稍后再试！"))
                .load();
    }
}
