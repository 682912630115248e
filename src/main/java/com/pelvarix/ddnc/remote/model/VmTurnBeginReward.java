/*
 * Start-of-turn data: remaining times, a countdown, the drawn reward and whether a video is
 * needed.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmTurnBeginReward extends BaseVm {

    public int leftTimes;
    public long countdown;
    public BeginData turnReward;
    //0:点一下 1：看一下视频
    public boolean needVideo;

    /**
     * Details of the drawn reward: id, type, value, rate and winStyle.
     */
    public static class BeginData extends BaseVm{
        public int id;
        public int type;
        public int value;
        public int rate;
        public int winStyle;
    }

}
