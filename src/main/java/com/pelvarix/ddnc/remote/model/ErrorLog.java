/*
 * Reports client errors to the server by topic and event, handing every report to LoaderApp's
 * errorLog as a JSON object. The topic strings and the nested event names label where a failure
 * happened. The helper methods pick a topic and build the JSON payload, so every path ends in the
 * JsonObject overload of upload.
 */
package com.pelvarix.ddnc.remote.model;

import com.google.gson.JsonObject;
import com.pelvarix.ddnc.remote.loader.LoaderApp;

public class ErrorLog {
    public static final String topic_user = "user";
    public static final String topic_gold = "gold";
    public static final String topic_ad = "ad";
    public static final String topic_share = "share";
    public static final String topic_diamond = "diamond";


    /**
     * Event names passed as the event argument; the ad* entries are grouped apart from the user
     * and reward events.
     */
    public static class event {

        public static final String register = "register";
        public static final String wxLogin = "wxLogin";
        public static final String login = "login";
        public static final String newUserTask = "newUserTask";
        public static final String comfort = "comfort";
        public static final String readTask = "readTask";
        public static final String bubble = "bubble";
        public static final String multi = "multi";
        public static final String lucky = "lucky";
        public static final String share = "share";
        public static final String walkLadder = "walkLadder";
        public static final String signVideo = "signVideo";
        public static final String adConfig = "adConfig";
        public static final String extraReward = "extraReward";


        public static final String adVideo = "adVideo";
        public static final String adSplash = "adSplash";
        public static final String adHotSplash = "adHotSplash";
        public static final String adImage = "adImage";
    }

    /**
     * Wraps a plain reason as a single property, e.g. reason "timeout" becomes
     * {"reason":"timeout"}.
     */
    public static void upload(String topic, String event, String reason) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("reason", reason);
        upload(topic, event, jsonObject);

    }

    /**
     * Single exit point: every overload and helper in this class ends in this call.
     */
    public static void upload(String topic, String event, JsonObject jsonObject) {

        LoaderApp.getInstance().errorLog(topic, event, jsonObject);

    }

    public static void uploadTopicUser(String event, String reason) {
        upload(topic_user, event, reason);
    }

    public static void uploadTopicAd(String event, String reason) {
        upload(topic_ad, event, reason);
    }

    /**
     * Adds page before reason, giving {"page":..., "reason":...} under the ad topic.
     */
    public static void uploadTopicAd(String event, String page, String reason) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("reason", reason);
        upload(topic_ad, event, jsonObject);
    }

    /**
     * posid goes out as adId and type as a numeric adType, e.g. type 2 yields "adType":2.
     */
    public static void uploadTopicAd(String event, String posid, int type, String page, String reason) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("adId", posid);
        jsonObject.addProperty("adType", type);
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("reason", reason);
        upload(topic_ad, event, jsonObject);
    }

    public static void uploadTopicGold(String event, String reason) {
        upload(topic_gold, event, reason);
    }

    public static void uploadTopicShare(String event, String reason) {
        upload(topic_share, event, reason);
    }


}
