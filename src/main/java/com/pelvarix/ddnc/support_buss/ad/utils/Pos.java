package com.pelvarix.ddnc.support_buss.ad.utils;

/** Ad position ids of the bridge and the popups. */
public class Pos {
    /**
     * Ids passed to the ad SDK as posId by AdVideo and StaticImageAdHelper.
     */
    public static final int STATIC_IMAGE = 2001, VIDEO_TASK_VIDEO_OTHER = 2002, VIDEO_TASK_VIDEO_BLESS_EMPTY = 2003;
}
