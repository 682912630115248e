package com.pelvarix.ddnc.views.overlay.ad.game_system_overlay;

/** The popup offered when the player's bless runs short. */
public class BlessIsNotEnoughConfig implements IGameOverlayStrategy {
    /**
     * Also used as the analytics page name and the video name.
     */
    @Override public String title() { return "福气不足"; }
    @Override public String button() { return "看视频领福气"; }
}
