/*
 * Runs the app's start paths under Robolectric: application setup with the delayed remote-config
 * load, the background exit notice, the splash leading to login, a skipped splash ad, a signed-in
 * start reaching the farm home, WeChat login with an invite code from the clipboard, and the login
 * page's links, skip and back. Steps are timed by advancing the looper and confirmed through the
 * server's recorded requests and the app's preferences. Several tests start MainActivity more than
 * once in sequence.
 */
package com.pelvarix.ddnc;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import com.android.base.helper.Pref;
import com.android.base.net.Host;
import com.pelvarix.ddnc.application.App;
import com.pelvarix.ddnc.controller.MainActivity;
import com.pelvarix.ddnc.controller.homes.HomeIncome;
import com.pelvarix.ddnc.controller.user.Login;
import com.pelvarix.ddnc.farm.fragment.HomeFarm;
import com.pelvarix.ddnc.remote.model.VmConf;
import com.pelvarix.ddnc.remote.model.VmConfig;
import com.pelvarix.ddnc.support_tech.browser.BrowserManor;
import com.pelvarix.ddnc.utils.NotificationUtils;
import com.pelvarix.ddnc.wxapi.WXEntryActivity;
import com.pelvarix.ddnc.wxapi.WXPlatform;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.ServerStandIn;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, the splash, login and the home tabs.
 */
public class StartTest extends AppTest {

    @Test
    public void appStartSetsUpAndLoadsTheRemoteConfigs() {
        Context app = RuntimeEnvironment.getApplication();
        // Defaults after start: production environment, the notification channel created and an Rx
        // error handler installed.
        assertEquals("production", Host.getCurrentEnv());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(NotificationUtils.CHANNEL_ID));
        assertNotNull(RxJavaPlugins.getErrorHandler());

        // Running onCreate again after storing apiEnv and a remembered user applies both, giving
        // environment test and user id 10002 from wx_10002_def.
        Pref.edit().putString("apiEnv", "test").apply();
        App.user().setAccessKeyAndUserId("wx_10002_def").remember();
        ((App) app).onCreate();
        assertEquals("test", Host.getCurrentEnv());
        assertEquals("10002", App.userId());

        // Configs are fetched 3 s after start: nothing remembered at 2900 ms, both present once
        // the last 100 ms pass and replies arrive.
        advance(2900);
        assertNull(Pref.remembered(VmConf.class));
        advance(100);
        until(() -> Pref.remembered(VmConf.class) != null && VmConfig.remembered() != null);
        // Requests carry the user id as a header.
        assertEquals("10002", request("/shua-farm/app/common").headers.getFirst("userId"));
    }

    @Test
    public void goingToTheBackgroundSendsTheExitNotice() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing then stopping sends the activity to the background, which issues a GET exit
        // notice.
        controller.pause().stop();
        assertEquals("GET", request("/shua-farm/quit/notice").method);
    }

    @Test
    public void firstStartShowsLoginAfterTheSplashAndRegistersAGuest() {
        MainActivity activity = start();
        // Login replaces the splash between 700 and 800 ms after start.
        advance(700);
        assertFalse(page(activity) instanceof Login);
        advance(100);
        assertTrue(page(activity) instanceof Login);
        // Guest registration assigns the key key_10001_abc, from which the id 10001 follows.
        until(() -> "key_10001_abc".equals(App.user().getAccessKey()));
        assertEquals("10001", App.userId());
        assertTrue(Pref.get(App.user().rememberKey()).contains("key_10001_abc"));
        assertTrue(App.isAnonymous());
    }

    @Test
    public void noAdMarketSkipsTheSplashAd() {
        // Not a first install and the market flag set: login is reached by 800 ms without a splash
        // ad.
        Pref.edit().putBoolean("first_install", false).putBoolean("ismarket", true).apply();
        MainActivity activity = start();
        advance(800);
        assertTrue(page(activity) instanceof Login);
    }

    @Test
    public void laterStartOfAWechatUserGoesThroughTheSplashAdToTheFarm() {
        MainActivity activity = startSignedIn();
        HomeFarm home = (HomeFarm) page(activity);
        ((ViewGroup) home.findView(R.id.home_tabs)).getChildAt(2).performClick();
        assertEquals("GET", request("/shua-pig/earningsPage/pageDetail").method);

        // Requests are cleared so the detail fetch can be seen again after a browser page is
        // opened and closed over the home.
        server.requests.clear();
        home.open(BrowserManor.nevv(Host.server() + "info.html"));
        page(activity).close();
        assertTrue(page(activity) instanceof HomeFarm);
        request("/shua-pig/earningsPage/pageDetail");
    }

    @Test
    public void wechatLoginWithAnInviteCodeOpensTheFarm() {
        MainActivity activity = start();
        advance(800);
        // Without the package installed, login only shows the not-installed toast.
        activity.findViewById(R.id.wechat_login).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // Installing a package under the WeChat name and putting invite text on the clipboard lets
        // the second click go ahead.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "邀请码: 777"));
        activity.findViewById(R.id.wechat_login).performClick();
        // A successful auth response with the login state is handed to WXEntryActivity directly.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = WXPlatform.STATE_LOGIN;
        resp.code = "auth-1";
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        // After 3 s the login call carries the auth code and the default blackBox, and the bind
        // call carries 777, taken from the clipboard text, as masterId.
        advance(3000);
        ServerStandIn.Request login = request("/bp/user/bindOrLoginByWechat");
        assertEquals("auth-1", login.param("authCode"));
        assertEquals("default", login.param("blackBox"));
        assertEquals("777", request("/shua-farm/frined/bound").param("masterId"));
        until(() -> page(activity) instanceof HomeFarm);
        assertEquals("10002", App.userId());
        assertEquals("auth-1", App.user().getWxCode());
    }

    @Test
    public void loginLinksSkipAndBack() {
        MainActivity activity = start();
        advance(800);
        Login login = (Login) page(activity);
        activity.findViewById(R.id.agreement).performClick();
        assertTrue(shadowOf(webView(page(activity).view())).getLastLoadedUrl().contains("/agreement.html?"));
        page(activity).close();
        activity.findViewById(R.id.privacy).performClick();
        assertTrue(shadowOf(webView(page(activity).view())).getLastLoadedUrl().contains("/privacy.html?"));
        page(activity).close();
        // Skip opens the farm home and closes the login page.
        activity.findViewById(R.id.skip).performClick();
        assertTrue(page(activity) instanceof HomeFarm);
        assertTrue(login.isClosed());

        activity = start();
        advance(800);
        // Back on the login page finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // With marketReview remembered, the skip link stays hidden even 3.1 s after start.
        VmConf review = new VmConf();
        review.marketReview = true;
        review.remember();
        activity = start();
        advance(3100);
        assertFalse(activity.findViewById(R.id.skip).isShown());
    }
}
