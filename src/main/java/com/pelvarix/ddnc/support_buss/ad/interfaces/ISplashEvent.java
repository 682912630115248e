package com.pelvarix.ddnc.support_buss.ad.interfaces;

/**
 * What the user does with the splash ad.
 */
public interface ISplashEvent {
    /**
     * Called from the splash listener; AdSplash never checks the event for null.
     */
    void click();

    void dismiss();
}
