package com.pelvarix.ddnc.model;

/** Home tabs a UI strategy can pick. */
public enum Tab {
    /**
     * The only tab, so a strategy has no other to pick.
     */
    LUCKY
}
