package com.pelvarix.ddnc.support_buss.ad.interfaces;

/** Told when a reward video has been watched to the end. */
public interface IRewardVideo {
    /**
     * Called when the video has played to its end, before it is closed.
     */
    void videoComplete();
}
