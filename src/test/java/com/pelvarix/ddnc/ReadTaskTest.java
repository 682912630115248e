/*
 * Opens a BrowserReadTask over the home page of a signed-in MainActivity and drives it by feeding
 * page-finished events through load, moving the looper with advance and, where the task measures
 * real time, sleeping the thread. State that a test's steps share sits in fields: the activity,
 * the task, the ids the finish listener received and the Result given to the close callback.
 * Finish calls are checked against the server's recorded requests, with settle allowing a real
 * second before asserting one was not sent.
 */
package com.pelvarix.ddnc;

import android.view.View;
import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.android.base.net.Host;
import com.pelvarix.ddnc.controller.MainActivity;
import com.pelvarix.ddnc.controller.task.BrowserReadTask;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** The reading task opened over the farm home: its timer, page count, finish calls, back and listener. */
public class ReadTaskTest extends AppTest {
    private static final String HOME = Host.server() + "info.html", FINISH = "/shua-farm/task/business/finish";
    private MainActivity activity;
    private BrowserReadTask task;
    private final List<Integer> finished = new ArrayList<>();
    private BaseFragment.Result result;

    /**
     * Must run before load, text or the fields are used; pages is the number of pages required and
     * type selects which finish endpoint is called.
     */
    private void open(int time, int taskId, int type, int pages) {
        activity = startSignedIn();
        task = BrowserReadTask.nevv(page(activity), HOME, time, taskId, 0, 0, type, pages);
        task.setFinishTaskListener(finished::add);
        task.onCloseCall(r -> result = r);
        page(activity).open(task);
    }

    /** A page of the task's site finishes loading. */
    private void load(String name) {
        WebView w = new WebView(activity);
        w.loadUrl(Host.server() + name);
        task.onPageFinished(w, Host.server() + name);
    }

    private String text(int id) {
        TextView v = task.findView(id);
        // Returns null for a hidden view, so a test can assert a counter is not shown.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    /** Gives the stand-in a second to answer. */
    private static void settle() {
        // Uses wall-clock time rather than the looper clock, so the wait is real.
        long end = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > end);
    }

    private static boolean sent(String path) {
        // Matches the path exactly, ignoring query parameters.
        return server.requests.stream().anyMatch(r -> r.path.equals(path));
    }

    @Test
    public void pagedTaskCountsNewPagesThenFinishesWhenTimeIsUp() throws Exception {
        open(10, 7, BrowserReadTask.TYPE_TASK, 2);
        assertEquals("认真阅读10秒并阅读2即可领取奖励!", ShadowToast.getTextOfLatestToast());
        // Loads right after opening count nothing, leaving the counter at 0/2.
        load("info.html");
        load("a.html");
        assertEquals("0/2", text(R.id.read_page_count));
        advance(4000);
        assertTrue(text(R.id.count_down_time), text(R.id.count_down_time).endsWith("6秒并阅读2篇可完成任务"));
        // After 4 s one more page among repeated loads raises the count to 1/2; further loads
        // reach 2/2 only after a real 1.1 s pause.
        load("info.html");
        load("a.html");
        load("b.html");
        assertEquals("1/2", text(R.id.read_page_count));
        Thread.sleep(1100);
        load("a.html");
        load("b.html");
        assertEquals("2/2", text(R.id.read_page_count));
        // Enough pages but time not yet up, so no finish call is sent.
        settle();
        assertFalse(sent(FINISH));
        // The remaining 6 of 10 seconds pass and finish is sent with taskId 7.
        advance(6000);
        assertEquals("7", request(FINISH).param("taskId"));
        until(() -> "恭喜已完成任务!".equals(text(R.id.count_down_time)));
        activity.onBackPressed();
        assertTrue(task.isClosed());
        assertEquals(List.of(7), finished);
    }

    @Test
    public void pagedTaskShortOfPagesAtTimeUpFinishesOnItsLastPage() throws Exception {
        // Time runs out with fewer than 4 pages counted, so finish waits; the next page loaded
        // after a real pause sends it.
        open(5, 8, BrowserReadTask.TYPE_TASK, 4);
        load("info.html");
        advance(4000);
        load("a.html");
        Thread.sleep(1100);
        load("b.html");
        Thread.sleep(1100);
        load("c.html");
        advance(1100);
        settle();
        assertFalse(sent(FINISH));
        Thread.sleep(1100);
        load("d.html");
        assertEquals("8", request(FINISH).param("taskId"));
        until(() -> "恭喜已完成任务!".equals(text(R.id.count_down_time)));
    }

    @Test
    public void eachTaskTypeCallsItsFinishEndpointAndTellsTheListener() {
        // The lucky type with 0 pages leaves the page clause out of the toast and hides the
        // counter.
        open(5, 9, BrowserReadTask.TYPE_LUCKY, 0);
        assertEquals("认真阅读5即可领取奖励!", ShadowToast.getTextOfLatestToast());
        assertNull(text(R.id.read_page_count));
        advance(5000);
        assertEquals("9", request("/shua-pig/task/lucky/finish").param("taskId"));
        settle();
        activity.onBackPressed();
        // The close callback receives an ok Result carrying 30.
        assertTrue(result.isOk());
        assertEquals(30, result.data());
        assertEquals(List.of(9), finished);

        // The shorter nevv overload takes no type or pages and finishes through the farm endpoint.
        task = BrowserReadTask.nevv(page(activity), HOME, 5, 11, 0, 0);
        task.setFinishTaskListener(finished::add);
        page(activity).open(task);
        advance(5000);
        assertEquals("11", request(FINISH).param("taskId"));
        until(() -> "恭喜已完成任务!".equals(text(R.id.count_down_time)));
        activity.onBackPressed();
        assertTrue(task.isClosed());
        assertEquals(List.of(9, 11), finished);
        assertFalse(sent("/shua-farm/log/error"));
    }

    @Test
    public void leavingBeforeTheEndTakesBackTwiceAndEarnsNothing() {
        // Backing out early: the first back only warns, the second closes, and after the full 30 s
        // no finish, listener call or ok result follows.
        open(30, 12, BrowserReadTask.TYPE_TASK, 0);
        activity.onBackPressed();
        assertFalse(task.isClosed());
        assertEquals("还未达到要求，现在退出将无法获得奖励，确定退出么", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(task.isClosed());
        assertEquals("未达到任务要求哦~", ShadowToast.getTextOfLatestToast());
        advance(30000);
        settle();
        assertFalse(sent(FINISH));
        assertTrue(finished.isEmpty());
        assertFalse(result.isOk());
    }
}
