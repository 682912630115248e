/*
 * Supplies the treasure box title and its video button text to OverlayGameSystemPro.
 */
package com.pelvarix.ddnc.views.overlay.ad.game_system_overlay;

/** The treasure box popup. */
public class TreasureBoxConfig implements IGameOverlayStrategy {
    @Override public String title() { return "神秘宝箱"; }
    @Override public String button() { return "看视频开宝箱"; }
}
