/*
 * Calls each loader method against the local test server through a ResponseObserver that files
 * successes and failures into two lists. It waits for one more outcome, then checks the first
 * recorded request's method, path, params and accessKey header along with one field of the answer.
 * A second test swaps a served file for an error body to reach onFailure and its toast, restoring
 * the file in finally. A third checks that ErrorLog uploads reach the log endpoint with their
 * topic, event and JSON content.
 */
package com.pelvarix.ddnc;

import com.android.base.helper.Pref;
import com.android.base.net.exception.ApiException;
import com.google.gson.JsonObject;
import com.pelvarix.ddnc.application.App;
import com.pelvarix.ddnc.farm.model.KingKong;
import com.pelvarix.ddnc.model.Banner;
import com.pelvarix.ddnc.model.VmNews;
import com.pelvarix.ddnc.remote.base.ResponseObserver;
import com.pelvarix.ddnc.remote.loader.*;
import com.pelvarix.ddnc.remote.model.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Every call of the 13 loaders against the server stand-in, and the error log's upload.
 */
public class LoaderTest extends AppTest {

    /**
     * Shared by every call in a test; call() counts both lists to detect the next outcome.
     */
    private final List<Object> answers = new ArrayList<>();
    private final List<ApiException> failures = new ArrayList<>();

    private <T> void subscribe(Observable<T> observable) {
        observable.subscribe(new ResponseObserver<T>(new CompositeDisposable()) {
            @Override
            public void onSuccess(T t) {
                answers.add(t);
            }

            @Override
            public void onFailure(ApiException e) {
                // Keeps ResponseObserver's own failure handling running before recording the
                // failure.
                super.onFailure(e);
                failures.add(e);
            }
        });
    }

    private <T> T call(Observable<T> observable) {
        // With 3 answers and no failures, the wait ends once the total passes 3. Any failure so
        // far fails the assertion, even an earlier one, and the cast of the last answer is
        // unchecked.
        int before = answers.size() + failures.size();
        subscribe(observable);
        until(() -> answers.size() + failures.size() > before);
        assertTrue("failed: " + failures, failures.isEmpty());
        return (T) answers.get(answers.size() - 1);
    }

    /** Calls, then checks the request: "METHOD /path" and "name=value" pairs from its query or form. */
    private <T> T check(Observable<T> observable, String methodAndPath, String... params) {
        // Cleared so get(0) is this call's first request; a loader that sends more than one
        // request is checked only by its first.
        server.requests.clear();
        T answer = call(observable);
        ServerStandIn.Request r = server.requests.get(0);
        assertEquals(methodAndPath, r.method + " " + r.path);
        for (String param : params) {
            // Splits on "=", so expected values must not contain "="; "pkgNames=a,b" works because
            // commas are kept.
            String[] kv = param.split("=");
            assertEquals(param, kv[1], r.param(kv[0]));
        }
        // Every request must carry the current user's key in the accessKey header.
        assertEquals(App.user().getAccessKey(), r.headers.getFirst("accessKey"));
        return answer;
    }

    @Test
    public void everyLoaderCallReachesTheServerAndHandsBackItsAnswer() {
        // Set before any call so the header check has a key; the news call later expects
        // userId=10001, the number inside this key.
        App.user().setAccessKeyAndUserId("key_10001_abc");
        LoaderConfig config = LoaderConfig.getInstance();
        assertEquals(false, check(config.getConfig(), "GET /shua-video/app/common").marketReview);
        check(config.getInviteUrl(), "GET /shua-video/invite/shareUrl");
        ArrayList<KingKong> kingKong = check(config.getKingKong(), "GET /shua-video/myPage/kingkong");
        ArrayList<Banner> banners = check(config.getBannerList(), "GET /shua-video/banner/list");
        // kingKong and banner answers hold two items between them.
        assertEquals(2, kingKong.size() + banners.size());
        assertEquals(0, check(config.uploadLbs(), "GET /bp/user/uploadLbs").code);

        LoaderCredit credit = LoaderCredit.getInstance();
        assertEquals(150, check(credit.getDecList(7), "GET /shua-pig/user/getDecList", "lastTime=7").decCount);
        assertEquals(2, check(credit.getRateList(8), "GET /shua-pig/user/getRateList", "lastTime=8").rateList.size());
        assertEquals("t1", check(credit.getTickets(), "GET /shua-pig/user/rateDetail").ticketList.get(0).ticketId);
        assertTrue(check(credit.exchangeTicket("t2"), "POST /shua-pig/user/exchangeTicket", "id=t2").isSuccess());

        LoaderDrop drop = LoaderDrop.getInstance();
        assertEquals(200, check(drop.getRankReward(), "GET /shua-farm/rank/reward/win").gold);
        assertEquals(1, check(drop.dropDouble(), "GET /shua-farm/water/double/reward").result);
        assertEquals(120, check(drop.offlineIncome(), "GET /shua-farm/water/outline/income").result);
        assertEquals("1", check(drop.exitAppNotify(), "GET /shua-farm/quit/notice").result);
        assertEquals(3, check(drop.getDropRankList(), "GET /shua-farm/rank/water/Message").dayRank);
        assertEquals("30", check(drop.getMyDrops(9), "GET /shua-farm/user/water/details", "lastTime=9").waterCount);

        LoaderFarm farm = LoaderFarm.getInstance();
        assertEquals(-1, check(farm.checkAppVersion(), "GET /shua-farm/version/check").force);
        check(farm.getAccountInfo(), "GET /shua-farm/user/message");
        assertEquals("1", check(farm.getBusinessFinish(5), "GET /shua-farm/task/business/finish", "taskId=5").result);
        assertEquals("一起来种地赚钱", check(farm.getShareUrl(), "GET /shua-farm/invite/shareUrl").content);
        check(LoaderFarmGold.getInstance().getAccountInfo(), "GET /shua-farm/user/message");

        LoaderGold gold = LoaderGold.getInstance();
        assertTrue(check(gold.syncSystemMessage(2), "GET /walk/task/open/systemMessage", "type=2").result);
        assertEquals(false, check(gold.common(), "GET /shua-farm/app/common").isPartner);
        assertEquals(100, check(gold.getNewUserAward(), "GET /shua-pig/app/redBag").result);
        assertEquals(3, check(gold.income(), "GET /shua-pig/earningsPage/pageDetail").ladder.ladder);
        assertEquals(8000, check(gold.partnerIncome(), "GET /shua-pig/partner/earningsDetail").partnerTotalIncome);
        assertEquals(1500, check(gold.incomeIndex(2, 20), "GET /shua-pig/earningsPage/contributeRecordList", "pageIndex=2", "pageSize=20").get(0).total);

        LoaderInvite inviteLoader = LoaderInvite.getInstance();
        assertEquals("1", check(inviteLoader.invite("shua-farm/frined/bound", "77"), "GET /shua-farm/frined/bound", "masterId=77").result);
        assertEquals("师傅", check(inviteLoader.getMasterInfo("78"), "GET /shua-pig/friend/submitBound", "masterId=78").nickName);
        assertEquals(2, check(inviteLoader.invitePage(), "GET /shua-pig/friend/invitePage").validPrenticeNum);

        LoaderLucky lucky = LoaderLucky.getInstance();
        assertEquals(1, check(lucky.luckyIndex(), "POST /shua-pig/lucky/feed").used);
        // The boolean true is sent as scanVideo=1.
        assertEquals(88, check(lucky.luckyMessage(3, true, 4), "POST /shua-pig/lucky/award/message", "type=3", "scanVideo=1", "num=4").amount);
        assertEquals(88, check(lucky.luckyReward(5, 6), "POST /shua-pig/lucky/get/reward", "index=5", "type=6").result);

        List<VmNews.NewsKH> news = check(LoaderNews.getInstance().news("9"), "POST /api/news/", "typeId=9", "userId=10001");
        assertEquals(1, news.size());
        // News requests carry a base-key header and raise the pref request_news_times from 0 to 1.
        assertEquals("ddnc-local-key", server.requests.get(0).headers.getFirst("base-key"));
        assertEquals(1, Pref.getInt("request_news_times", 0));

        assertEquals("http://localhost:8808/share.html", check(LoaderShare.getInstance().getShare(), "GET /shua-pig/conf/url"));

        LoaderTask task = LoaderTask.getInstance();
        assertEquals(50, check(task.finishTask("11"), "POST /shua-pig/task/finish/daily", "taskId=11").result);
        assertEquals(20, check(task.finishTaskV2("12"), "POST /shua-pig/task/finish/dailyV2", "taskId=12").rateReward);
        assertEquals(3, check(task.getPPBNums("a"), "GET /shua-pig/game/eventV2", "type=a").dec);
        assertEquals("1", check(task.getReward(13), "POST /shua-pig/task/daily/getReward", "taskId=13").result);
        assertEquals(30, check(task.luckyTaskFinish(14), "POST /shua-pig/task/lucky/finish", "taskId=14").result);

        LoaderUser user = LoaderUser.getInstance();
        assertEquals("农场主", check(user.getUserInfo(), "GET /bp/user/info").nickName);
        assertEquals("key_10001_abc", check(user.register(), "GET /bp/user/register").accessKey);
        assertEquals("wx_10002_def", check(user.bindWx("c1"), "GET /bp/user/bindOrLoginByWechat", "authCode=c1").accessKey);
        assertEquals(12345, check(user.accountInfo(), "GET /shua-farm/user/getHomepage").goldAmount);
        check(user.checkVersion(), "POST /shua-farm/version/check", "appCurVersion=113");
        // The version check also sends a 32-character sign param.
        assertEquals(32, server.requests.get(0).param("sign").length());
        assertTrue(check(user.uploadLbs(1.5, 2.5), "POST /bp/user/uploadLbs", "lat=1.5", "lon=2.5").result);
        assertTrue(check(user.uploadApps("a,b"), "POST /bp/user/uploadInstalledApps", "pkgNames=a,b").result);
        assertEquals("小红", check(user.disciple(1, 10), "GET /shua-pig/friend/myDiscipleList", "pageIndex=1", "pageSize=10").get(0).prenticeName);
        // Only status is asserted for this call; its page params are not checked.
        assertEquals("小明", check(user.apprentice(1, 10, 2), "GET /shua-pig/friend/myPrenticeList", "status=2").get(0).prenticeName);

        LoaderWheel wheel = LoaderWheel.getInstance();
        check(wheel.getWheelData(), "POST /shua-farm/turn/data");
        assertEquals(5, check(wheel.beginWheelReward(), "POST /shua-farm/turn/get/reward").leftTimes);
        assertEquals(100, check(wheel.wheelGetReward(2), "POST /shua-farm/turn/add/reward", "type=2").reward);
    }

    @Test
    public void aFailingAnswerReachesOnFailureWithItsMessage() throws IOException {
        Path file = Paths.get("stubs/server-data/shua-pig/earningsPage/pageDetail");
        byte[] saved = Files.readAllBytes(file);
        try {
            // An error code with a message; restored in finally so the other tests read the
            // original answer.
            Files.write(file, "{\"code\":1001,\"message\":\"余额不足\"}".getBytes(StandardCharsets.UTF_8));
            subscribe(LoaderGold.getInstance().income());
            // Waits on failures directly, because call() would fail on a non-empty failure list.
            until(() -> !failures.isEmpty());
            assertEquals(1001, failures.get(0).getCode());
            assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
            assertTrue(answers.isEmpty());
        } finally {
            Files.write(file, saved);
        }
    }

    @Test
    public void errorLogsArriveAtTheServer() {
        ErrorLog.uploadTopicGold("readTask", "0");
        ServerStandIn.Request gold = request("/shua-farm/log/error");
        assertEquals("gold", gold.param("topic"));
        assertEquals("readTask", gold.param("event"));
        // content is a JSON object whose reason field holds the passed value.
        assertEquals("0", Json.parse(gold.param("content")).get("reason").getAsString());

        // Cleared so the next lookup cannot match the gold upload above.
        server.requests.clear();
        ErrorLog.uploadTopicAd("adVideo", "首页", "timeout");
        JsonObject ad = Json.parse(request("/shua-farm/log/error").param("content"));
        assertEquals("首页", ad.get("page").getAsString());
        assertEquals("timeout", ad.get("reason").getAsString());
    }

    private static class Json {
        /**
         * Parses s into a JsonObject, throwing if it is not a JSON object.
         */
        static JsonObject parse(String s) {
            return com.google.gson.JsonParser.parseString(s).getAsJsonObject();
        }
    }
}
