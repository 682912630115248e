package com.pelvarix.ddnc.views.overlay.ad.game_system_overlay;

import com.android.base.utils.Str;

/** The speed-up popup; its title names the speed-up time the page sent. */
public class SpeedIncomeConfig implements IGameOverlayStrategy {
    private String countDownTime;

    public void setCountDownTime(String countDownTime) {
        this.countDownTime = countDownTime;
    }

    /**
     * With no time the title is the bare text; with "10:00" a space and the time follow.
     */
    @Override public String title() { return Str.empty(countDownTime) ? "收益加速" : "收益加速 " + countDownTime; }
    @Override public String button() { return "看视频加速"; }
}
