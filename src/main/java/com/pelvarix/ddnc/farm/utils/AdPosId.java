package com.pelvarix.ddnc.farm.utils;

/**
 * Ad position ids.
 */
public class AdPosId {
    /**
     * VIDEO_TASK is the position used by every task and reward video.
     */
    public static final int SPLASH = 1001, VIDEO_TASK = 1002;
}
