/*
 * Supplies the offline income title and its video button text to OverlayGameSystemPro.
 */
package com.pelvarix.ddnc.views.overlay.ad.game_system_overlay;

/** The offline income popup. */
public class OfflineConfig implements IGameOverlayStrategy {
    @Override public String title() { return "离线收益"; }
    @Override public String button() { return "看视频领取"; }
}
