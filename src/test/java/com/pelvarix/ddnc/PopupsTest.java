/*
 * Drives the upgrade prompt, the resident notification and the gold and lucky reward popups inside
 * a started MainActivity under Robolectric, reading dialog views through the small text, art and
 * shownWith helpers. The two upgrade tests reach the prompt by different routes: one rewrites the
 * version-check file the server answers from and restores it in a finally block, the other builds
 * the model and calls renderUpgrade directly. Both end in downloads, which checks the finished
 * button, the hidden progress bar and the installer intent's apk bytes. The popup test records
 * callback order in one list that is cleared before each case.
 */
package com.pelvarix.ddnc;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Json;
import com.android.base.helper.download.HttpDownloader;
import com.pelvarix.ddnc.controller.MainActivity;
import com.pelvarix.ddnc.remote.model.VmCheckVersion;
import com.pelvarix.ddnc.views.other.BBDNotification;
import com.pelvarix.ddnc.views.overlay.ad.OverlayGold;
import com.pelvarix.ddnc.views.overlay.ad.OverlayLucky;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upgrade prompts with the apk download, the resident notification, the reward popups. */
public class PopupsTest extends AppTest {

    /**
     * File the server answers the version check from; the forced test overwrites it and writes the
     * saved bytes back in its finally block so the change does not outlast the test.
     */
    private static final Path CHECK = Path.of("stubs/server-data/shua-farm/version/check");
    /**
     * The %d slot takes the update kind, VmCheckVersion.FORCE_UPDATE or NOMAL_UPDATE; the download
     * URL is the same apk path that downloads later waits for.
     */
    private static final String VERSION = "{\"downloadUrl\":\"http://localhost:8808/app.apk\","
            + "\"version\":\"1.1.4\",\"force\":%d,\"desc\":\"修复已知问题\"}";

    /**
     * Casts without a check, so a missing id or a view that is not a TextView fails with an
     * exception rather than an assertion.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Compares images by the resource id Robolectric recorded for the drawable, not by pixels.
     */
    private static int art(Dialog d, int id) {
        return shadowOf(((ImageView) d.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Looks only at the latest dialog and yields null when there is none, it is hidden, or it
     * lacks the given view, so a view only one prompt has tells the prompts apart.
     */
    private static Dialog shownWith(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    /** Waits for the download the prompt's button started, and checks the button turned to done. */
    private static void downloads(Dialog d) throws Exception {
        // Waits for the server to see the apk request before polling the button art.
        request("/app.apk");
        // The button switching to the done art marks the end of the download.
        until(() -> art(d, R.id.btn) == R.mipmap.update_version_right);
        assertTrue(d.findViewById(R.id.btn).isClickable());
        assertEquals(View.GONE, d.findViewById(R.id.progress).getVisibility());
        // The next started activity is the installer launched by the finished download; its data
        // path is the saved file, compared byte for byte with the served apk.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/server-data/app.apk")),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void forcedUpgradeFromTheVersionCheckDownloadsTheApk() throws Exception {
        byte[] kept = Files.readAllBytes(CHECK);
        try {
            Files.writeString(CHECK, "{\"code\":0,\"result\":" + String.format(VERSION, VmCheckVersion.FORCE_UPDATE) + "}");
            MainActivity a = start();
            // Only the forced prompt has an exit view, so this waits for that prompt in
            // particular.
            until(() -> shownWith(R.id.exit) != null);
            Dialog d = shownWith(R.id.exit);
            // The forced prompt cannot be dismissed by back or an outside touch.
            assertFalse(shadowOf(d).isCancelable());
            // A directory at the apk's target path makes the first download fail; mkdirs returning
            // true also shows the path was free beforehand.
            File blocked = new File(a.getExternalCacheDir(), "ddnc-1.1.4.apk");
            assertTrue(blocked.mkdirs());
            d.findViewById(R.id.btn).performClick();
            assertEquals("正在更新", ShadowToast.getTextOfLatestToast());
            // After the failure the retry text appears and the next two checks show the button
            // usable again and the progress bar hidden.
            until(() -> "更新失败，请重试".equals(text(d, R.id.upgrade_desc)));
            assertTrue(d.findViewById(R.id.btn).isClickable());
            assertEquals(View.GONE, d.findViewById(R.id.progress).getVisibility());
            // Removing the blocking directory lets the second click download normally.
            assertTrue(blocked.delete());
            d.findViewById(R.id.btn).performClick();
            downloads(d);
            assertEquals("升级中，稍等一下，马上好!", text(d, R.id.upgrade_desc));
            // Exit on the forced prompt finishes the whole activity, not just the dialog.
            d.findViewById(R.id.exit).performClick();
            assertTrue(a.isFinishing());
        } finally {
            Files.write(CHECK, kept);
        }
    }

    @Test
    public void normalUpgradeShowsTwoSecondsLaterAndKeepsProgressOnZeroSize() throws Exception {
        MainActivity a = start();
        VmCheckVersion version = Json.toModel(String.format(VERSION, VmCheckVersion.NOMAL_UPDATE), VmCheckVersion.class);
        version.renderUpgrade(a);
        // The normal prompt is delayed by two seconds: absent at 1900 ms, shown once the remaining
        // 100 ms pass.
        advance(1900);
        assertEquals(null, shownWith(R.id.version));
        advance(100);
        Dialog d = shownWith(R.id.version);
        assertEquals("1.1.4", text(d, R.id.version));
        assertEquals("修复已知问题", text(d, R.id.upgrade_desc));

        // The download callback is a private field, read by reflection to feed progress without a
        // real download.
        Field field = VmCheckVersion.class.getDeclaredField("callback");
        field.setAccessible(true);
        HttpDownloader.DownloadCallback callback = (HttpDownloader.DownloadCallback) field.get(version);
        // 30 of 120 sets the bar to 25 percent; the next call, with a total of 0, must leave it at
        // 25.
        callback.onLoading(30, 120);
        callback.onLoading(5, 0);
        assertEquals(25, ((ProgressBar) d.findViewById(R.id.progress)).getProgress());

        d.findViewById(R.id.btn).performClick();
        downloads(d);
        d.findViewById(R.id.close).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void residentNotificationOpensMainActivity() {
        MainActivity a = start();
        BBDNotification.abt.getInstance().init(a, "农场金币在增长", 1001);
        NotificationManager manager = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(manager).getNotification(1001);
        assertEquals(R.layout.__small_notification, n.contentView.getLayoutId());
        assertEquals(R.layout.__big_notification, n.bigContentView.getLayoutId());
        assertEquals("农场金币在增长", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(manager.getNotificationChannel(n.getChannelId()));
        // Masking with both flags requires ongoing and no-clear together while ignoring any other
        // flags the notification carries.
        int resident = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        assertEquals(resident, n.flags & resident);
        assertTrue(shadowOf(n.contentIntent).isActivity());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead of
        // stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, open.getFlags());
    }

    @Test
    public void rewardPopupsShowTheirRewardAndEveryCloseRunsTheDismissCall() {
        BaseFragment page = page(start());
        List<String> calls = new ArrayList<>();
        // Runs the gold popup twice, closing once by the button and once by the close view.
        for (int close : new int[]{R.id.btn, R.id.close}) {
            calls.clear();
            OverlayGold.with(page, 120, "金币弹窗", () -> calls.add("click")).setDismissCall(() -> calls.add("dismiss"));
            Dialog d = ShadowDialog.getLatestDialog();
            assertFalse(shadowOf(d).isCancelable());
            assertEquals("+120金币", text(d, R.id.gold));
            d.findViewById(close).performClick();
            assertFalse(d.isShowing());
            // The button runs dismiss before click; the close view runs dismiss only.
            assertEquals(close == R.id.btn ? List.of("dismiss", "click") : List.of("dismiss"), calls);
        }
        // Type 1 is the diamond variant and 0 the gold one, each closed through a different view,
        // and both run only the dismiss call.
        for (int type : new int[]{1, 0}) {
            calls.clear();
            OverlayLucky.with(page, 8, type).setDismissCall(() -> calls.add("dismiss"));
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals(type == 1 ? "+8钻石" : "+8金币", text(d, R.id.gold));
            assertEquals(type == 1 ? R.mipmap.overlay_lucky_diamond_bg : R.mipmap.overlay_lucky_gold_bg, art(d, R.id.top_image));
            assertEquals(type == 1 ? R.mipmap.overlay_lucky_diamond_light : R.mipmap.overlay_gold_light, art(d, R.id.top_light));
            d.findViewById(type == 1 ? R.id.close : R.id.btn).performClick();
            assertFalse(d.isShowing());
            assertEquals(List.of("dismiss"), calls);
        }
    }
}
