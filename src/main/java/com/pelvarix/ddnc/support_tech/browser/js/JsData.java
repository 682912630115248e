/*
 * Holds the command names a web page can put in the func field of JsBridgeData, as string
 * constants grouped under Func. Param is an empty group.
 */
package com.pelvarix.ddnc.support_tech.browser.js;

import com.android.base.proguard.Keep;

public class JsData implements Keep {

    /**
     * Each value must match the page's func string exactly, since JsBridgeData.action switches on
     * these constants.
     */
    public static class Func {

        /** 签到日历提醒 */
        public static final String OPEN_SIGN = "openSign";

        /** 分享渠道选择 */
        public static final String CALL_SHARE = "callShareChannel";

        /** 打开Web */
        public static final String OPEN_WEB = "open-web";

        /** 打开Web页面 */
        public static final String OPEN_WEB_NO_ACTIONBAR = "open-web-no-actionbar";

        /** 关闭当前页面 */
        public static final String closeCurPage = "closeCurPage";

        /** 原生签到弹窗 */
        public static final String NATIVE_SIGN = "nativeSign";

        /** 任务完成 */
        public static final String TASK_COMPLETE = "taskComplete";

        /** 完成阅读 */
        public static final String READ_COMPLETE = "readComplete";

        /**
         * Shows a game overlay whose kind is chosen by the numeric assetsType parameter.
         */
        public static final String ADD_BLESS_OVERLAY = "add_bless_overlay";

        /**
         * Plays a rewarded video at the page's posId. VIDEO_AD_CALLBACK is handled the same way.
         */
        public static final String VIDEO_AD = "videoAd";

        /**
         * Answered with "true" or "false".
         */
        public static final String HAS_IMPROVE_INSTALL = "hasImproveInstall";

        /** 加速时间 */
        public static final String SPEED_INCOME_AD = "speedIncomeAd";

        public static final String QUICK_BUY_VIDEO_AD = "quickBuyVideoAd";

        /**
         * Plays the sign video on the task home screen for the gold parameter.
         */
        public static final String CLICKSECOD = "clickSecond";

        /**
         * Shows a plain or doubled gold overlay depending on doubleReward.
         */
        public static final String TASK_OVERLAY_COMPLETE = "taskOverlayComplete";

        /** 微信登录 */
        public static final String WECHAT_LOGIN = "wechatlogin";

        public static final String QUICK_BUY_ADD_PBB = "quickBuyAddPpb";

        /**
         * Shows the gold overlay with no countdown and answers "close" on dismissal.
         */
        public static final String popAdNoCD = "popAdNoCD";

        /** 看的是气泡奖励视频，{@link com.pelvarix.ddnc.farm.utils.AdPosId#VIDEO_TASK} */
        public static final String VIDEO_PAOPAO_REWARD = "videoPaoPaoReward";

        /** 气泡奖励，不看视频，直接弹出金币弹窗 */
        public static final String AD_PAOPAO_REWARD = "adPaoPaoReward";

        /** 看完视频赚任务，{@link com.pelvarix.ddnc.farm.utils.AdPosId#VIDEO_TASK} */
        public static final String VIDEO_TASK = "videoTask";

        /** 水滴不足，看视频 */
        public static final String WATER_NOT_ENOUGH = "waterNotEnough";

        public static final String callH5UpdateHomeUI = "callH5UpdateHomeUI";

        public static final String VIDEO_AD_CALLBACK = "videoAdCallback";

        public static final String webReload = "webReload";
        public static final String webLeave = "webLeave";
    }

    public static class Param {
    }
}
