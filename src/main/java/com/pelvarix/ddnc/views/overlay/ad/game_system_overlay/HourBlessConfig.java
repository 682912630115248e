/*
 * Supplies the on-the-hour bless title and its video button text to OverlayGameSystemPro.
 */
package com.pelvarix.ddnc.views.overlay.ad.game_system_overlay;

/** The on-the-hour bless popup. */
public class HourBlessConfig implements IGameOverlayStrategy {
    @Override public String title() { return "整点福气"; }
    @Override public String button() { return "看视频领取"; }
}
