package com.pelvarix.ddnc.views.overlay.ad.game_system_overlay;

/** What differs between the game's reward popups: their title and button text. */
public interface IGameOverlayStrategy {
    /**
     * Also used as the analytics page name and the video position name.
     */
    String title();

    String button();
}
