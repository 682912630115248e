/*
 * Drives the app's page-to-app JavaScript bridge under Robolectric. Each test starts a signed-in
 * MainActivity, finds the visible WebView and posts JSON of the form {"func":...,"params":{...}}
 * to the interface registered as "ddnc". It then idles the main looper so the message's effects
 * run before any assertion. Results are read back through the page's last evaluated script (the
 * ddncCallback answer), the latest dialog or toast, started activities, prefs, the calendar
 * provider and the requests the test server recorded. The activity field is set first in every
 * test, because web() and send() read it.
 */
package com.pelvarix.ddnc;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.view.ViewGroup;

import com.android.base.helper.Pref;
import com.android.base.net.Host;
import com.google.gson.JsonObject;
import com.pelvarix.ddnc.controller.MainActivity;
import com.pelvarix.ddnc.controller.user.Login;
import com.pelvarix.ddnc.manager.helper.HCalendar;
import com.pelvarix.ddnc.support_tech.browser.BrowserManor;
import com.pelvarix.ddnc.support_tech.browser.BrowserNoActionBar;
import com.pelvarix.ddnc.wxapi.WXPlatform;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The web pages and every func of the page-to-app bridge, sent through window.ddnc as the page's script does. */
public class BridgeTest extends AppTest {
    /**
     * Assigned at the start of each test; web() searches its decor view again on every call, so
     * the WebView found follows each page change.
     */
    private MainActivity activity;

    /**
     * Depth-first search that returns the first WebView that is shown, so WebViews of pages lying
     * underneath are skipped. It returns null when none is visible, and web() would then throw a
     * NullPointerException.
     */
    private static WebView find(View v) {
        if (v instanceof WebView && v.isShown()) return (WebView) v;
        // The instanceof check sits in the loop condition, so a leaf view never enters the loop
        // and falls through to return null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    private ShadowWebView web() {
        // The found WebView is the SDK's wrapper; getView() gives the platform
        // android.webkit.WebView beneath it, which is what ShadowWebView needs to read the
        // registered interfaces, loaded URLs and evaluated script.
        return shadowOf((android.webkit.WebView) find(activity.getWindow().getDecorView()).getView());
    }

    /**
     * kv is read as alternating name/value pairs: send("openSign", "taskId", "1") posts
     * {"func":"openSign","params":{"taskId":"1"}}. With no pairs, params is still sent as an empty
     * object. An odd count throws on the last name.
     */
    private void send(String func, String... kv) {
        JsonObject json = new JsonObject(), params = new JsonObject();
        json.addProperty("func", func);
        for (int i = 0; i < kv.length; i += 2) params.addProperty(kv[i], kv[i + 1]);
        json.add("params", params);
        ((BrowserManor.JsBridge) web().getJavascriptInterface("ddnc")).postMessage(json.toString());
        // Runs whatever the bridge posted to the main thread, so callers can assert right after
        // send.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answered(String func, String data) {
        // Compares only the most recent evaluated script, so answered must follow the send that
        // produced the answer with no other evaluation in between. For example,
        // answered("openSign","true") expects exactly ddncCallback('openSign','true').
        assertEquals("ddncCallback('" + func + "','" + data + "')", web().getLastEvaluatedJavascript());
    }

    private static Dialog dialog() {
        // Robolectric keeps the latest dialog across sends, so a null check here holds only if no
        // dialog has appeared earlier in the same test.
        return ShadowDialog.getLatestDialog();
    }

    private static void tab(MainActivity activity, int i) {
        ((ViewGroup) page(activity).findView(R.id.home_tabs)).getChildAt(i).performClick();
    }

    /**
     * open-web pushes a BrowserManor with its title bar, open-web-no-actionbar pushes a
     * BrowserNoActionBar without one, and closeCurPage pops back. Two wechatlogin rounds follow: a
     * skipped one that leaves the URL alone, and a completed one that reloads the page with a new
     * query.
     */
    @Test
    public void pagesOpenCloseAndReloadAfterLogin() {
        activity = startSignedIn();
        String info = Host.server() + "info.html?old=1";
        send("open-web", "url", info);
        assertEquals(BrowserManor.class, page(activity).getClass());
        assertEquals(info, web().getLastLoadedUrl());
        assertTrue(page(activity).findView(R.id.title_bar).isShown());
        send("open-web-no-actionbar", "url", Host.server() + "stock.html");
        assertTrue(page(activity) instanceof BrowserNoActionBar);
        assertFalse(page(activity).findView(R.id.title_bar).isShown());
        send("closeCurPage");
        assertEquals(BrowserManor.class, page(activity).getClass());

        send("wechatlogin");
        page(activity).findView(R.id.skip).performClick();
        assertEquals(info, web().getLastLoadedUrl());
        send("wechatlogin");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = WXPlatform.STATE_LOGIN;
        resp.code = "c2";
        ((Login) page(activity)).onResp(resp);
        // Moves the clock 3 s so timed work queued by onResp runs before the bind request is
        // looked up.
        advance(3000);
        assertEquals("c2", request("/bp/user/bindOrLoginByWechat").param("authCode"));
        until(() -> page(activity) instanceof BrowserManor);
        String reloaded = web().getLastLoadedUrl();
        // The reload must keep info.html but rebuild its query, with accessKey added and old=1
        // dropped. The message argument reports the actual URL on failure.
        assertTrue(reloaded, reloaded.startsWith(Host.server() + "info.html?") && reloaded.contains("accessKey=") && !reloaded.contains("old=1"));
    }

    /** A func that plays the video stand-in: after its 3 s, the page's answer and the reward popup. */
    private void video(String func, String reward, String answer, String... kv) {
        // The dialog's first text must be the asserted label right after the send, before the 3 s
        // advance. A null answer skips the callback check and a null reward skips the popup check;
        // for example, clickSecond is checked only for "+10金币".
        send(func, kv);
        // The func name is the assertion message, so a failure names the func that broke.
        assertEquals(func, "广告", texts(dialog().getWindow().getDecorView()).get(0));
        advance(3000);
        if (answer != null) answered(func, answer);
        if (reward != null) assertTrue(func, texts(dialog().getWindow().getDecorView()).contains(reward));
    }

    /** A func that shows a popup: its text, then a click on its button (0: none) and the page's answer. */
    private void popup(String func, String text, int button, String answer, String... kv) {
        // With button 0 the popup is only read and left open. Otherwise the button is clicked, 3 s
        // pass, and the dialog must be gone and the page answered.
        send(func, kv);
        Dialog popup = dialog();
        assertTrue(func + " " + text, texts(popup.getWindow().getDecorView()).contains(text));
        if (button == 0) return;
        popup.findViewById(button).performClick();
        advance(3000);
        // Checks the dialog captured before the click, so a new dialog opened by the click cannot
        // hide a popup that stayed open.
        assertFalse(func, popup.isShowing());
        answered(func, answer);
    }

    @Test
    public void videoFuncsPlayTheVideoThenRewardOrAnswer() {
        activity = startSignedIn();
        // Sent before tab(activity, 1), while guardedFuncsToastOrReport sends the same params
        // after switching tab and expects no dialog at all.
        video("quickBuyAddPpb", "+25金币", null, "gold", "25", "ppb", "1", "type", "1");
        tab(activity, 1);
        video("clickSecond", "+10金币", null, "gold", "10");
        // doubleReward 1 turns gold 30 into "+60"; isDiamond picks the unit in the reward text.
        // The same params with doubleReward 0 show "+30" in the popup test.
        video("taskOverlayComplete", "+60金币", null, "gold", "30", "doubleReward", "1", "isDiamond", "0", "ppbReward", "0");
        video("taskOverlayComplete", "+60钻石", null, "gold", "30", "doubleReward", "1", "isDiamond", "1", "ppbReward", "0");
        // These funcs carry no reward; only the "success" answer after playback is checked.
        video("videoAd", null, "success", "posId", "2002", "posName", "任务");
        video("videoAdCallback", null, "success");
        video("quickBuyVideoAd", null, "success", "leftTimes", "3");
        video("videoTask", null, "success", "taskId", "5");
        video("videoPaoPaoReward", "+40金币", "success", "gold", "40", "paoId", "1");
        video("waterNotEnough", "+15水滴", "success", "water", "15");
    }

    @Test
    public void overlayFuncsShowTheirPopupAndAnswer() {
        activity = startSignedIn();
        tab(activity, 1);
        popup("nativeSign", "+20水滴", R.id.btn, "success", "water", "20");
        // No params at all still renders an amount, "+0水滴".
        popup("taskComplete", "+0水滴", R.id.btn, "success");
        popup("adPaoPaoReward", "+40金币", R.id.btn, "success", "gold", "40");
        // Closed through R.id.close, this func answers "close" rather than "success".
        popup("popAdNoCD", "+50金币", R.id.close, "close", "gold", "50");
        popup("taskOverlayComplete", "+30金币", 0, null, "gold", "30", "doubleReward", "0", "isDiamond", "0", "ppbReward", "0");
        popup("taskOverlayComplete", "+30钻石", 0, null, "gold", "30", "doubleReward", "0", "isDiamond", "1", "ppbReward", "0");
        popup("add_bless_overlay", "今日剩余2次", 0, null, "assetsType", "1", "addBlessValue", "8", "leftTimes", "2", "inviteTicket", "0");
        // Pairs of assetsType and a text its popup must contain. Type 5 is left out here:
        // add_bless_overlay toasts an error for it, while speedIncomeAd accepts it below.
        String[][] bless = {{"1", "福气不足"}, {"2", "神秘宝箱"}, {"3", "离线收益"}, {"4", "整点福气"}, {"6", "漂浮宝箱"}};
        for (String[] b : bless) popup("add_bless_overlay", b[1], R.id.btn, "success", "assetsType", b[0], "inviteTicket", "0");
        popup("speedIncomeAd", "收益加速 10:00", R.id.btn, "success", "assetsType", "5", "speedTimes", "10:00", "inviteTicket", "0");
    }

    @Test
    public void calendarShareAndInstallAnswers() throws Exception {
        activity = startSignedIn();
        send("hasImproveInstall");
        answered("hasImproveInstall", "false");

        send("openSign", "taskId", "1");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Empties the start queue so the later getNextStartedActivity sees the share intent.
        shadowOf(activity).clearNextStartedActivities(); // the permission prompt
        activity.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]); // interrupted: cancelled
        // The answer is still the earlier hasImproveInstall callback, which shows the cancelled
        // request evaluated no script.
        answered("hasImproveInstall", "false");
        assertNull(Pref.get(HCalendar.ID_CHECK_IN));
        // Granted at application level so any permission checks the app makes after the result
        // also pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        answered("openSign", "true");
        String id = Pref.get(HCalendar.ID_CHECK_IN);
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().stream().anyMatch(s -> s.getUri().equals(Events.CONTENT_URI)
                && "签到提醒".equals(s.getContentValues().getAsString(Events.TITLE))));
        send("openSign", "taskId", "1");
        answered("openSign", "false");
        assertNull(Pref.get(HCalendar.ID_CHECK_IN));
        // The delete targets the events URI with the stored id appended; an id of "42" would give
        // Events.CONTENT_URI/42.
        assertEquals(ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(id)), shadowOf(activity.getContentResolver()).getDeleteStatements().get(0).getUri());

        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wx);
        send("callShareChannel", "channel", "moment");
        // The started intent wraps the real share in EXTRA_INTENT; its package and text are what
        // matter.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(Host.server() + "share.html?"));
        send("callShareChannel", "channel", "qq");
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void guardedFuncsToastOrReport() {
        activity = startSignedIn();
        send("quickBuyVideoAd", "leftTimes", "0");
        assertEquals("视频次数已用完，每天20:00更新视频次数~", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
        send("add_bless_overlay", "assetsType", "5", "inviteTicket", "0");
        assertEquals("出了点问题，稍后再试吧~", ShadowToast.getTextOfLatestToast());
        send("speedIncomeAd", "assetsType", "6", "inviteTicket", "0");
        assertEquals("出了点问题，稍后再试吧~", ShadowToast.getTextOfLatestToast());
        // A non-numeric assetsType gives a different toast from an out-of-range one such as 5 or
        // 6.
        send("add_bless_overlay", "assetsType", "x");
        assertEquals("出了点问题，请再试一次吧~", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
        send("callShareChannel", "channel", "weibo");
        assertEquals("share", request("/shua-farm/log/error").param("topic"));
        // The error content names the unknown channel, "weibo", after "channel_error".
        assertTrue(request("/shua-farm/log/error").param("content").contains("channel_errorweibo"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        tab(activity, 1);
        send("quickBuyAddPpb", "gold", "25", "ppb", "1", "type", "1");
        // The same quickBuyAddPpb that played a video before the tab switch shows nothing on tab
        // 1.
        assertNull(dialog());
    }
}
