/*
 * Parses a JSON message from web page script into a command name (func), a route and a parameter
 * map, then carries out that command natively: opening pages, login, rewarded videos, reward
 * overlays, calendar reminders, sharing and closing the page. Gson converts in both directions
 * through toModel and toJson, and a parse failure is logged and turned into an empty object or
 * null. action reads string parameters with getParam and picks a branch by func. It reports
 * outcomes back to the page through the CallBackFunction as short strings such as "success",
 * "error", "true", "false" or "close". Several branches act only when the controller is a specific
 * fragment type.
 */
package com.pelvarix.ddnc.support_tech.browser.js;

import android.text.TextUtils;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Json;
import com.android.base.helper.Log;
import com.android.base.helper.Toast;
import com.android.base.jsbridge.CallBackFunction;
import com.android.base.permission.HPermission;
import com.android.base.permission.OnRequestPermission;
import com.android.base.proguard.Keep;
import com.android.base.utils.Call;
import com.android.base.utils.Str;
import com.coohua.adsdkgroup.AdSDK;
import com.pelvarix.ddnc.controller.homes.HomeGame;
import com.pelvarix.ddnc.controller.homes.HomeTask;
import com.pelvarix.ddnc.controller.user.Login;
import com.pelvarix.ddnc.farm.dialog.OverlayDropAd;
import com.pelvarix.ddnc.farm.dialog.OverlayGoldAd;
import com.pelvarix.ddnc.farm.utils.AdPosId;
import com.pelvarix.ddnc.manager.helper.HCalendar;
import com.pelvarix.ddnc.manager.helper.HShare;
import com.pelvarix.ddnc.remote.model.ErrorLog;
import com.pelvarix.ddnc.support_buss.ad.base.AdVideo;
import com.pelvarix.ddnc.support_buss.ad.interfaces.IRewardVideo;
import com.pelvarix.ddnc.support_buss.ad.utils.AdReportUtil;
import com.pelvarix.ddnc.support_buss.ad.utils.Pos;
import com.pelvarix.ddnc.support_tech.browser.BrowserManor;
import com.pelvarix.ddnc.support_tech.browser.BrowserNoActionBar;
import com.pelvarix.ddnc.views.overlay.ad.double_system_overlay.OverlayAd;
import com.pelvarix.ddnc.views.overlay.ad.game_system_overlay.BlessIsNotEnoughConfig;
import com.pelvarix.ddnc.views.overlay.ad.game_system_overlay.FloatTreasureBoxConfig;
import com.pelvarix.ddnc.views.overlay.ad.game_system_overlay.HourBlessConfig;
import com.pelvarix.ddnc.views.overlay.ad.game_system_overlay.IGameOverlayStrategy;
import com.pelvarix.ddnc.views.overlay.ad.game_system_overlay.OfflineConfig;
import com.pelvarix.ddnc.views.overlay.ad.game_system_overlay.OverlayGameSystemPro;
import com.pelvarix.ddnc.views.overlay.ad.game_system_overlay.SpeedIncomeConfig;
import com.pelvarix.ddnc.views.overlay.ad.game_system_overlay.TreasureBoxConfig;

import java.util.HashMap;
import java.util.Map;

public class JsBridgeData implements Keep {

    /**
     * Returns an empty instance rather than null when the JSON cannot be parsed, so callers always
     * get an object; with func unset, action then returns at once.
     */
    public static JsBridgeData toModel(String json) {
        try { return Json.gson().fromJson(json, JsBridgeData.class); }
        catch (Exception e) { Log.e(e.toString()); return new JsBridgeData(); }
    }

    /**
     * Unlike the single-argument overload, this returns null on a parse failure, so callers must
     * check the result before use.
     */
    public static <M> M toModel(String json, Class<M> clz) {
        try { return Json.gson().fromJson(json, clz); }
        catch (Exception e) { Log.e(e.toString()); }
        return null;
    }

    /**
     * Serialises all fields, including the private params map, because Gson reads fields directly;
     * returns "" if serialisation throws.
     */
    public String toJson() {
        try { return Json.gson().toJson(this); }
        catch (Exception e) { Log.e(e.toString()); }
        return "";
    }

    /**
     * Used by Gson and by the parse-failure fallback in toModel.
     */
    public JsBridgeData() {}

    /**
     * Starts an outgoing command; add parameters with chained put calls.
     */
    public JsBridgeData(String func) {
        this.func = func;
    }

    /** 方法名 */
    public String func;

    /** 路由 */
    public String path;

    /** 参数 */
    private Map<String, Object> params;

    /**
     * The map is created on the first put, and the method returns this for chaining, e.g. new
     * JsBridgeData(f).put("url", u).put("gold", "50"); a repeated key overwrites the earlier
     * value.
     */
    public JsBridgeData put(String key, Object value) {
        if (this.params == null) this.params = new HashMap<>();
        this.params.put(key, value);
        return this;
    }

    /**
     * Returns null both when no parameter was ever set and when the key is absent. Every caller
     * casts the result to String, so the page must send each parameter as a JSON string value.
     */
    public Object getParam(String key) {
        return null != params ? params.get(key) : null;
    }

    //执行方式
    public <F extends BaseFragment> void action(F controller, CallBackFunction function, JsBridgeData bean) {
        // Needed before the switch, because switching on a null String throws
        // NullPointerException.
        if (Str.empty(func)) return;
        switch (func) {
            case JsData.Func.OPEN_WEB:  //打开Web
                // Opens the "url" parameter in a new browser fragment with an action bar; the next
                // case opens it in one without.
                controller.open(BrowserManor.nevv((String) getParam("url")));
                break;
            case JsData.Func.OPEN_WEB_NO_ACTIONBAR:  //打开Web
                controller.open(BrowserNoActionBar.nevv((String) getParam("url")));
                break;
            case JsData.Func.CLICKSECOD:
                // Ignored unless the controller is the task home screen. gold must be a numeric
                // string, e.g. "50" gives 50; a missing or non-numeric value throws, is printed,
                // and no video plays.
                if (controller instanceof HomeTask) {

                    try {
                        String gold = (String) getParam("gold");

                        ((HomeTask) controller).playSignVideo(Integer.parseInt(gold));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case JsData.Func.TASK_OVERLAY_COMPLETE:
                // Ignored outside the task home screen. doubleReward "0" shows the plain gold
                // overlay, any other value the double-credit overlay with the "child" parameter.
                // isDiamond "1" marks a diamond reward.
                if (controller instanceof HomeTask){

                    String gold = (String) getParam("gold");
                    //"0"代表不是翻倍的
                    String doubleReward = (String) getParam("doubleReward");
                    String isDiamond = (String) getParam("isDiamond");
                    String ppbReward = (String) getParam("ppbReward");
                    // An empty or missing gold shows nothing. Any failed parse, e.g. a missing
                    // isDiamond or ppbReward, lands in the catch, so no overlay appears at all.
                    if(!TextUtils.isEmpty(gold)){
                        try {
                            int goldAmount = Integer.parseInt(gold);
                            if("0".equals(doubleReward)){
                                //完成任务弹窗
                                ((HomeTask) controller).showAdGold(controller,goldAmount, "任务奖励弹窗", Integer.parseInt(isDiamond) == 1,Integer.parseInt(ppbReward));
                            }else {

                                String child = (String) getParam("child");
                                ((HomeTask) controller).showDoubleCredit( goldAmount, "任务奖励翻倍弹窗", child,Integer.parseInt(isDiamond) == 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case JsData.Func.WECHAT_LOGIN://微信登录
                // Only when the login screen closes with an OK result and the controller is
                // BrowserManor does the page reload its URL; other controllers just return.
                controller.open(Login.nevv().onCloseCall(result -> {
                    if (result.isOk() && controller instanceof BrowserManor){
                        ((BrowserManor) controller).loginToChangeUrlReload();
                    }
                }));
                break;
            case JsData.Func.QUICK_BUY_ADD_PBB:

                String gold = (String) getParam("gold");
                String ppb = (String) getParam("ppb");
                String type = (String) getParam("type");
                // The three values are passed on unparsed; the command is ignored unless the
                // controller is HomeGame.
                if (controller instanceof HomeGame) ((HomeGame) controller).showAdWithGold(controller,gold,ppb,type);
                break;
            case JsData.Func.popAdNoCD:
                try {
                    int goldAmount = Integer.parseInt((String) getParam("gold"));
                    // The countdown is set to 0 so the overlay can be closed at once; on dismissal
                    // the page receives "close" if a callback was supplied.
                    OverlayAd
                            .show(controller, goldAmount, "任务奖励弹窗", OverlayAd.TYPE_NORMAL, Pos.STATIC_IMAGE)
                            .setCountDownTime(0)
                            .setDismissCall(() -> {
                                if (function != null) function.onCallBack("close");
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // VIDEO_AD_CALLBACK falls through and runs exactly the same code as VIDEO_AD.
            case JsData.Func.VIDEO_AD_CALLBACK:
            case JsData.Func.VIDEO_AD:
                String posId = (String) getParam("posId");
                String posName = (String) getParam("posName");
                // An empty posId defaults to Pos.VIDEO_TASK_VIDEO_OTHER. Otherwise it must be
                // numeric for the parseInt below.
                if (Str.empty(posId)) posId = String.valueOf(Pos.VIDEO_TASK_VIDEO_OTHER);

                // The page gets "success" when the video completes, or "error" after a load error
                // (with a toast) or the time-illegal callback.
                AdVideo.with(controller, posName, 0, new IRewardVideo() {
                    @Override public void videoComplete() {
                        function.onCallBack("success");
                        AdReportUtil.reportLookVideo();
                    }
                }, Integer.parseInt(posId))
                        .errorCall(error -> {
                            Toast.show("视频溜走了，请稍后再试！");
                            function.onCallBack("error");
                        })
                        .setTimeIllegalCall(() -> function.onCallBack("error"))
                        .load();
                break;
            // assetsType picks the overlay strategy: 1 bless not enough, 2 treasure box, 3
            // offline, 4 hour bless, 6 floating treasure box. These locals are declared here and
            // reused by SPEED_INCOME_AD, because all cases share one scope.
            case JsData.Func.ADD_BLESS_OVERLAY: //游戏内广告
                String addBlessValue=(String) getParam("addBlessValue");
                String leftTimes=(String) getParam("leftTimes");
                String elementUri=(String) getParam("elementUri");
                String assetsType=(String) getParam("assetsType");
                String inviteTicket=(String) getParam("inviteTicket");
                IGameOverlayStrategy gameStrategy=null;
                try {
                    if(Integer.parseInt(assetsType)==1){
                        gameStrategy=new BlessIsNotEnoughConfig();
                    }else if(Integer.parseInt(assetsType)==2){
                        gameStrategy=new TreasureBoxConfig();
                    }else if(Integer.parseInt(assetsType)==3){
                        gameStrategy=new OfflineConfig();
                    }else if(Integer.parseInt(assetsType)==4){
                        gameStrategy=new HourBlessConfig();
                    }else if (Integer.parseInt(assetsType)==6){
                        gameStrategy=new FloatTreasureBoxConfig();
                    }
                    // Any other assetsType, e.g. 5, shows a toast and returns from action without
                    // answering the page.
                    if(gameStrategy==null){
                        Toast.show("出了点问题，稍后再试吧~");
                        return;
                    }
                    // inviteTicket must also be numeric. A failed parse anywhere in this block
                    // shows the retry toast instead, and "success" is sent only when the overlay's
                    // callback fires.
                    OverlayGameSystemPro.show(controller,addBlessValue,leftTimes,elementUri,Integer.parseInt(inviteTicket),gameStrategy,
                            () -> function.onCallBack("success"));
                }catch (Exception e){
                    Toast.show("出了点问题，请再试一次吧~");
                }
                break;
            case JsData.Func.HAS_IMPROVE_INSTALL:
                // Answers "true" or "false" according to whether the ad SDK reports a pending
                // download ad task.
                function.onCallBack(AdSDK.instance().hasDownLoadAdTask() ? "true" : "false");
                break;
            case JsData.Func.QUICK_BUY_VIDEO_AD:
                //判断用户还有多少次数
                String playTimesStr=(String)getParam("leftTimes");
                // A leftTimes of "0" or less shows the quota toast and returns without a video. A
                // missing or empty leftTimes skips the check and plays the video.
                if(!Str.empty(playTimesStr)&&Integer.parseInt(playTimesStr)<=0){
                    Toast.show("视频次数已用完，每天20:00更新视频次数~");
                    return;
                }
                // Always uses Pos.VIDEO_TASK_VIDEO_BLESS_EMPTY, ignoring any position sent by the
                // page. Callbacks match VIDEO_AD.
                AdVideo.with(controller, "首页", 0, new IRewardVideo() {
                    @Override public void videoComplete() {
                        function.onCallBack("success");
                        AdReportUtil.reportLookVideo();
                    }
                }, Pos.VIDEO_TASK_VIDEO_BLESS_EMPTY)
                        .errorCall(error -> {
                            Toast.show("视频溜走了，请稍后再试！");
                            function.onCallBack("error");
                        })
                        .setTimeIllegalCall(() -> function.onCallBack("error"))
                        .load();
                break;
            case JsData.Func.SPEED_INCOME_AD:
                // Reassigns the locals declared under ADD_BLESS_OVERLAY rather than declaring new
                // ones.
                addBlessValue=(String) getParam("addBlessValue");
                leftTimes=(String) getParam("leftTimes");
                elementUri=(String) getParam("elementUri");
                assetsType=(String) getParam("assetsType");
                inviteTicket=(String) getParam("inviteTicket");
                String speedTimes=(String)getParam("speedTimes");
                gameStrategy=null;
                try {
                    // Same mapping as ADD_BLESS_OVERLAY, except 5 selects SpeedIncomeConfig with
                    // its countdown from speedTimes, and 6 is not mapped, so it gets the error
                    // toast.
                    if(Integer.parseInt(assetsType)==1){
                        gameStrategy=new BlessIsNotEnoughConfig();
                    }else if(Integer.parseInt(assetsType)==2){
                        gameStrategy=new TreasureBoxConfig();
                    }else if(Integer.parseInt(assetsType)==3){
                        gameStrategy=new OfflineConfig();
                    }else if(Integer.parseInt(assetsType)==4){
                        gameStrategy=new HourBlessConfig();
                    }else if(Integer.parseInt(assetsType)==5){
                        gameStrategy=new SpeedIncomeConfig();
                        ((SpeedIncomeConfig) gameStrategy).setCountDownTime(speedTimes);
                    }
                    if(gameStrategy==null){
                        Toast.show("出了点问题，稍后再试吧~");
                        return;
                    }
                    OverlayGameSystemPro.show(controller,addBlessValue,leftTimes,elementUri,Integer.parseInt(inviteTicket),gameStrategy,
                            () -> function.onCallBack("success"));
                }catch (Exception e){
                    Toast.show("出了点问题，请再试一次吧~");
                }
                break;
            case JsData.Func.OPEN_SIGN:
                String taskId = (String) getParam("taskId");
                // On grant, the check-in reminder is toggled: it is added and "true" is sent if
                // absent, or removed and "false" is sent if present.
                HPermission.checkCalender(controller.activity(), new OnRequestPermission() {
                    @Override
                    public void onGranted() {
                        if (!HCalendar.isAddedEvent(HCalendar.ID_CHECK_IN)){
                            HCalendar.addEventCheckIn();
                            function.onCallBack("true");
                        } else {
                            HCalendar.removeEvent(HCalendar.ID_CHECK_IN);
                            function.onCallBack("false");
                        }

                    }

                    @Override
                    public void onDenied(boolean isAlways, boolean allReject) {
                        // Only when both isAlways and allReject are false does it show a toast and
                        // open settings. It uses request code 3002 and reuses this listener for
                        // the result.
                        if (!isAlways && !allReject) {
                            Toast.show("请在设置中打开淘新闻日历的权限后再添加日程");
                            HPermission.startSettings(controller.activity(), 3002, this);
                        }
                    }
                });
                break;
            case JsData.Func.CALL_SHARE:
                String channel = (String) getParam("channel");
                // Only the four listed channel names are shared; any other is uploaded as an error
                // event tagged "channel_error" plus the name.
                switch (channel) {
                    case "qq":
                    case "moment":
                    case "wechat":
                    case "qzone":
                        HShare.share(controller, channel);
                        break;
                    default:
                        ErrorLog.uploadTopicShare(ErrorLog.event.share, "channel_error" + channel);
                        break;
                }
                break;
            case JsData.Func.closeCurPage:
                if (controller != null) controller.close();
                break;
            case JsData.Func.NATIVE_SIGN:

                // water is parsed here without a try block, so it must be a numeric string.
                // "success" is sent when the drop overlay calls back.
                int water = Integer.parseInt((String) getParam("water"));
                OverlayDropAd.show(controller, water, "签到", 1, new Call() {
                    @Override public void back() {
                        function.onCallBack("success");
                    }
                });

                break;
            case JsData.Func.TASK_COMPLETE:
                String waterText = (String) getParam("water");
                // Unlike NATIVE_SIGN, an empty or missing water counts as 0, so the overlay still
                // shows.
                int waterAmount = !TextUtils.isEmpty(waterText) ? Integer.parseInt(waterText) : 0;

                OverlayDropAd.show(controller, waterAmount, "每日水滴", 1, new Call() {
                    @Override public void back() {
                        function.onCallBack("success");
                    }
                });

                break;
            case JsData.Func.VIDEO_PAOPAO_REWARD:
                String paoId = (String)getParam("paoId");
                String showType = (String )getParam("type");
                String videoPaoGold = (String) getParam("gold");

                // "success" is sent before the gold overlay appears, so the page learns of
                // completion even if that overlay fails. gold must be numeric, and the overlay's
                // callback does nothing.
                AdVideo.with(controller, "气泡激励视频", 0, new IRewardVideo() {
                    @Override public void videoComplete() {
                        function.onCallBack("success");
                        OverlayGoldAd.show(controller, Integer.parseInt(videoPaoGold), "气泡1", 2, new Call() {
                            @Override public void back() { }
                        });
                    }
                }, AdPosId.VIDEO_TASK)
                        .errorCall(error -> function.onCallBack("error"))
                        .load();
                break;

            case JsData.Func.AD_PAOPAO_REWARD:
                String paoId1 = (String)getParam("paoId");
                String showType1 = (String )getParam("type");
                String videoPaoGold1 = (String) getParam("gold");

                // No video is played. "success" is sent only when the gold overlay calls back.
                OverlayGoldAd.show(controller, Integer.parseInt(videoPaoGold1), "气泡2", 0, new Call() {
                    @Override public void back() {
                        function.onCallBack("success");
                    }
                });
                break;
            case JsData.Func.WATER_NOT_ENOUGH:
                String waterNum = (String)getParam("water");

                // After the video, the page gets "success" and a drop overlay shows the water
                // amount, which must be numeric.
                AdVideo.with(controller, "水滴不足", 0, new IRewardVideo() {
                    @Override public void videoComplete() {
                        function.onCallBack("success");
                        OverlayDropAd.show(controller, Integer.parseInt(waterNum), "气泡1", 1, new Call() {
                            @Override public void back() { }
                        });
                    }
                }, AdPosId.VIDEO_TASK)
                        .errorCall(error -> function.onCallBack("error"))
                        .load();
                break;
            case JsData.Func.VIDEO_TASK:
                String taskId1 = (String) getParam("taskId");

                // Plays the video only; the page gets "success" on completion or "error" on a load
                // error.
                AdVideo.with(controller, "看视频赚任务", 0, new IRewardVideo() {
                    @Override public void videoComplete() { function.onCallBack("success"); }
                }, AdPosId.VIDEO_TASK)
                        .errorCall(error -> function.onCallBack("error"))
                        .load();



                break;
        }
    }


}
