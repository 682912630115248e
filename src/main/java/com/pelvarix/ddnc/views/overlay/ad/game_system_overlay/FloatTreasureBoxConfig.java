/*
 * Supplies the floating treasure box title and its video button text to OverlayGameSystemPro.
 */
package com.pelvarix.ddnc.views.overlay.ad.game_system_overlay;

/** The floating treasure box popup. */
public class FloatTreasureBoxConfig implements IGameOverlayStrategy {
    @Override public String title() { return "漂浮宝箱"; }
    @Override public String button() { return "看视频开宝箱"; }
}
