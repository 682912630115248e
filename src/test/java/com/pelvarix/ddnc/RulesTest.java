/*
 * Checks standalone rules in the running app under Robolectric: the home-key broadcast watcher,
 * GridItemDecoration offsets in laid-out grids, the User session from begin through logout,
 * remembered and derived values of several remote models, and two UI strategies. Many steps read
 * or write preferences through Pref, so remembered configs and the user record carry over between
 * the steps of one test.
 */
package com.pelvarix.ddnc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.base.helper.Json;
import com.android.base.helper.Pref;
import com.coohua.pushsdk.core.PushManager;
import com.pelvarix.ddnc.application.App;
import com.pelvarix.ddnc.application.User;
import com.pelvarix.ddnc.component.broadcast.ReceiverHomeWatcher;
import com.pelvarix.ddnc.data.pkguidata.UiCurrent;
import com.pelvarix.ddnc.data.pkguidata.UiDragon;
import com.pelvarix.ddnc.interfaces.PkgUiStrategyInterface;
import com.pelvarix.ddnc.model.Tab;
import com.pelvarix.ddnc.remote.model.Share;
import com.pelvarix.ddnc.remote.model.VmAdConfig;
import com.pelvarix.ddnc.remote.model.VmAdInfo;
import com.pelvarix.ddnc.remote.model.VmConf;
import com.pelvarix.ddnc.remote.model.VmConfig;
import com.pelvarix.ddnc.remote.model.VmLuckyIndex;
import com.pelvarix.ddnc.remote.model.VmLuckyTask;
import com.pelvarix.ddnc.remote.model.VmStepMessage;
import com.pelvarix.ddnc.views.other.GridItemDecoration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The home-key watcher, grid spacing, the user session, the model rules and the UI strategies.
 */
public class RulesTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Sends the close-system-dialogs broadcast with the given reason extra, then advances the
     * looper by zero so it is delivered before the next check.
     */
    private void closeSystemDialogs(String reason) {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        advance(0);
    }

    @Test
    public void homeWatcherTellsItsListenersOfTheHomeKeyOnly() {
        // A one-element array lets the lambda change the count.
        int[] presses = {0};
        ReceiverHomeWatcher.OnHomePressListener listener = () -> presses[0]++;
        ReceiverHomeWatcher.register(app);
        ReceiverHomeWatcher.add(listener);
        // Only the homekey reason counts; recentapps and a missing reason are ignored, giving 1.
        closeSystemDialogs("homekey");
        closeSystemDialogs("recentapps");
        closeSystemDialogs(null);
        assertEquals(1, presses[0]);
        ReceiverHomeWatcher.remove(listener);
        // After the listener is removed a further homekey broadcast leaves the count at 1.
        closeSystemDialogs("homekey");
        ReceiverHomeWatcher.unregister(app);
        assertEquals(1, presses[0]);
    }

    @Test
    public void gridSpacingSpreadsTheMarginOverTheColumns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 10 items in 3 columns make rows of 3, 3, 3 and 1, so items from index 9 on form the last
        // row and get no bottom margin.
        gridSpacing(activity, new GridLayoutManager(activity, 3), 10, 9);
        // A full last row gets no bottom margin either, in a grid and in a vertical staggered grid.
        gridSpacing(activity, new GridLayoutManager(activity, 3), 9, 6);
        gridSpacing(activity, new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL), 9, 6);
    }

    private void gridSpacing(Activity activity, RecyclerView.LayoutManager layoutManager, int count, int lastRow) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(layoutManager);
        // 30 is the spacing used for both the column gaps and the bottom margin checked below.
        GridItemDecoration decoration = new GridItemDecoration(30);
        list.addItemDecoration(decoration);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(activity);
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        activity.setContentView(list);
        // A fixed 900 by 2000 layout gives every item a position before its offsets are queried.
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 2000);
        // Left and right offsets by column: each item gives up 20 in all, so the gaps come to 20 +
        // 10 = 30 and 10 + 20 = 30, with nothing at the outer edges.
        int[][] expected = {{0, 20}, {10, 10}, {20, 0}};
        for (int i = 0; i < count; i++) {
            Rect offsets = new Rect();
            decoration.getItemOffsets(offsets, list.getLayoutManager().findViewByPosition(i), list, new RecyclerView.State());
            assertEquals(expected[i % 3][0], offsets.left);
            assertEquals(expected[i % 3][1], offsets.right);
            // Every item above the last row gets the full 30 below it.
            assertEquals(i >= lastRow ? 0 : 30, offsets.bottom);
        }
    }

    @Test
    public void userSessionBeginsRendersAndEnds() {
        User user = App.user();
        try {
            // The user id is the part between the underscores of the access key, so k_123_x gives
            // 123, while nokey, with no such part, throws ArrayIndexOutOfBoundsException.
            user.begin("nokey", "138", "", "农场主", 5, false);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
        user.setGold(12345).begin("k_123_x", "138", "", "农场主", 5, false);
        assertEquals("123", App.userId());
        // The push binding and the remembered user record get the same id.
        assertEquals("123", PushManager.boundUserId);
        assertEquals("123", Pref.remembered(User.class).getUserId());
        assertFalse(App.isRestrict());
        assertTrue(App.isAnonymous());
        TextView text = new TextView(app);
        // 12345 gold shows as 1.23, that is, divided by 10000 to two decimals.
        user.renderCredit(text);
        assertEquals("1.23元", text.getText().toString());
        user.renderId(text);
        assertEquals("邀请码: 123", text.getText().toString());

        // Logout clears the user id, the remembered user and the lbs_dayOfYear preference but
        // keeps the mobile number.
        Pref.edit().putInt("lbs_dayOfYear", 3).apply();
        App.logout();
        assertNull(App.userId());
        assertEquals("138", App.mobile());
        assertNull(Pref.remembered(User.class));
        assertEquals(-1, Pref.getInt("lbs_dayOfYear", -1));
    }

    private static VmAdInfo ad(String posName) {
        VmAdInfo info = new VmAdInfo();
        info.posName = posName;
        return info;
    }

    @Test
    public void modelRules() {
        VmAdConfig ads = new VmAdConfig();
        assertNull(ads.getSplash());
        // A null entry is tolerated; after a remember and rememberedNN round trip each ad is found
        // by its posName.
        ads.result = Arrays.asList(null, ad(VmAdInfo.PN_SPLASH), ad(VmAdInfo.PN_VIDEO_LUCKY2), ad(VmAdInfo.PN_DEFAULT_IMAGE));
        ads.remember();
        VmAdConfig remembered = VmAdConfig.rememberedNN();
        assertEquals(VmAdInfo.PN_SPLASH, remembered.getSplash().posName);
        assertEquals(VmAdInfo.PN_VIDEO_LUCKY2, remembered.getVideoLucky2().posName);
        assertEquals(VmAdInfo.PN_DEFAULT_IMAGE, remembered.getDefaultImage().posName);
        // No PN_VIDEO_LUCKY entry was given, so its getter yields null even though PN_VIDEO_LUCKY2
        // exists.
        assertNull(remembered.getVideoLucky());

        // isShowAd holds when used appears in adArr: 2 in [2,4] gives true, 3 gives false, and a
        // null adArr throws NullPointerException.
        VmLuckyIndex lucky = Json.toModel("{\"used\":2,\"adArr\":[2,4]}", VmLuckyIndex.class);
        assertTrue(lucky.isShowAd());
        lucky.used = 3;
        assertFalse(lucky.isShowAd());
        lucky.adArr = null;
        try {
            lucky.isShowAd();
            fail();
        } catch (NullPointerException expected) {
        }
        // isUnlock without a url makes a task card, a url with isUnlock a lock card, a url alone a
        // normal card.
        assertEquals(VmLuckyIndex.TYPE_TASK_CARD, Json.toModel("{\"isUnlock\":1}", VmLuckyIndex.VmLucky.class).itemType());
        assertEquals(VmLuckyIndex.TYPE_LOCK_CARD, Json.toModel("{\"url\":\"u\",\"isUnlock\":1}", VmLuckyIndex.VmLucky.class).itemType());
        assertEquals(VmLuckyIndex.TYPE_NORMAL_CARD, Json.toModel("{\"url\":\"u\"}", VmLuckyIndex.VmLucky.class).itemType());

        VmLuckyTask task = new VmLuckyTask();
        // time reads the time field of the extra JSON and falls back to 60 when extra cannot be
        // parsed.
        task.extra = "{\"time\":30}";
        assertEquals(30, task.time());
        task = new VmLuckyTask();
        task.extra = "not json";
        assertEquals(60, task.time());

        // distance 25 and calorie 123 are shown divided by ten, as 2.5 and 12.3; stepTime 135
        // minutes is 2 hours 15 minutes.
        VmStepMessage step = Json.toModel("{\"distance\":25,\"calorie\":123,\"stepTime\":135}", VmStepMessage.class);
        assertEquals("2.5公里", step.getDistanceText());
        assertEquals("12.3千卡", step.getCalorieText());
        assertEquals("02时15分", step.getStepTimeText());

        // With nothing remembered, remembered returns null while rememberedNN returns defaults
        // such as adSpaceCount 5.
        assertNull(VmConfig.remembered());
        VmConfig config = VmConfig.rememberedNN();
        assertEquals(5, config.adSpaceCount);
        assertFalse(config.getMargetReView());
        config.countDown = 1;
        config.remember();
        assertEquals(1, VmConfig.remembered().countDown);
        // getMargetReView follows the ismarket preference as it stands when called, not when the
        // config was remembered.
        Pref.edit().putBoolean("ismarket", true).apply();
        assertTrue(VmConfig.remembered().getMargetReView());
        assertEquals(150, VmConf.rememberedNN().hotTime);

        // The share URL gains a query carrying the user id from the access key.
        App.user().setAccessKeyAndUserId("key_10001_abc");
        String url = Json.toModel("{\"shareUrl\":\"http://localhost:8808/share.html\"}", Share.class).getShareUrl();
        assertTrue(url, url.startsWith("http://localhost:8808/share.html?") && url.contains("userId=10001"));
    }

    @Test
    public void uiStrategiesGiveTheLuckyTabAndTheAccentColour() {
        // Both strategies must give the lucky tab, the same accent colour and true for both flags.
        for (PkgUiStrategyInterface ui : new PkgUiStrategyInterface[]{new UiCurrent(), new UiDragon()}) {
            assertEquals(Tab.LUCKY, ui.secondTab());
            assertEquals(0xFFFF6A3D, app.getColor(ui.color()));
            assertTrue(ui.isShowOperating() && ui.strategy());
        }
    }
}
