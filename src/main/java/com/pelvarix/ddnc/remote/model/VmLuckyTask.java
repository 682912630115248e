/*
 * Task entry whose extra JSON string is parsed on demand to read a time value.
 */
package com.pelvarix.ddnc.remote.model;

import com.android.base.helper.Json;
import com.pelvarix.ddnc.model.BaseVm;

public class VmLuckyTask extends BaseVm {

    public int taskId;
    public String title; //  任务名称
    public int gold; //  总奖励房金币
    public String desc;
    public int type; // 0: 点击开通任务 1: 签到任务 2: 任务转金币 3: 普通任务 4:地理位置 5:广告类
    public int state; // 0未完成 1已完成
    public String extra; // 额外字段，json格式字符串，服务器组合好一块传
    public String h5Icon; // 小图标
    public String h5Jump; // 跳转url
    /**
     * Filled by the first time() call that parses successfully; transient keeps the cache out of
     * serialized state.
     */
    public transient Extra extraModel; // extra 解析后的缓存

    /**
     * Parses extra once and caches the result; if parsing yields null it returns 60 and tries
     * parsing again on the next call.
     */
    public int time(){
        if(extraModel==null)
            extraModel = Json.toModel(extra, Extra.class);

        if(extraModel==null)
            return 60;

        return extraModel.time;
    }

    public static class Extra extends BaseVm{
        public int time;
    }
}
