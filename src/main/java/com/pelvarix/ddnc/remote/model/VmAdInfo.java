/*
 * One ad placement, holding the channel code, position id, posName and a numeric type. The PN_
 * constants list posName values, most of which VmAdConfig's getters search for.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmAdInfo extends BaseVm {
    public static final String PN_EXCHANGE = "exchange";
    public static final String PN_SPLASH = "splash";
    public static final String PN_FIXED = "fixed";
    public static final String PN_POPUP = "popup";
    public static final String PN_DOUBLE = "double";
    public static final String PN_VIDEO_TASK = "videoTask";
    public static final String PN_VIDEO_LUCKY = "scratchCard";
    public static final String PN_VIDEO_LUCKY2 = "scratchCard2";
    public static final String PN_DEFAULT_VIDEO = "defaultVideo";
    public static final String PN_DEFAULT_IMAGE = "defaultImage";
    public static final String PN_DEFAULT_SPLASH = "defaultSplash";
    public static final String PN_DEFAULT_SPLASH2 = "defaultSplash2";

    /**
     * 1： 穿山甲/头条
     * 2： 广点通
     * 3： 百度
     * 4： 接口
     */
    public static final int CHANNEL_TT = 1;
    public static final int CHANNEL_GDT = 2;
    public static final int CHANNEL_BAIDU = 3;
    public static final int CHANNEL_API = 4;


    /**
     * Compare channel against the CHANNEL_ codes above.
     */
    public int channel;
    public String posId;
    public String posName;
    public int type;

    /**
     * Gives type as text for callers that need a string, e.g. type 2 returns "2".
     */
    public String type() {
        return String.valueOf(type);
    }
}
