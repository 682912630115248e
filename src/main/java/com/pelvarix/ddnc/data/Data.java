/*
 * Shared constants: the video ad length in seconds, a bundle key for UI status, and notification
 * channel and payload field names.
 */
package com.pelvarix.ddnc.data;

public class Data {

    /**
     * 视频广告时长（秒）
     */
    public static final int VIDEO_PERIOD = 3;

    /**
     * bundle传输的UI状态
     */
    public static final String UI_STATUS_FOR_BUNDLE = "status_ui_for_bundle";

    /**
     * 默认推送模板字段
     */
    public static final String NOTIFICATION = "notification";
    public static final String CHANNEL_ID = "bbd_msg";
    public static final String RESIDENT_NOTIFICATION_ID = "resident_notification_id";

    /**
     * An inner class that holds only compile-time constant strings, used as keys for notification
     * payload fields.
     */
    public class Attrs {
        /**
         * 标题
         */
        public static final String TITLE = "title";
        /**
         * 内容
         */
        public static final String CONTENT = "content";
        /**
         * 类型
         */
        public static final String TYPE = "type";
        /**
         * 时间戳
         */
        public static final String TIMESTAMP = "timestamp";
    }
}
