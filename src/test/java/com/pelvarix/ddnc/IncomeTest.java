/*
 * Tests the income home tab for an ordinary user and for a partner, the popup it shows at most
 * once a day, the pages its views open, and the Team and IncomeIndex lists. Answers come from
 * files under stubs/server-data. emptyAnswers rewrites three of those files and restores their
 * bytes in finally, so other tests read the originals. The once-a-day rule keys on the pref
 * income_pop_dayOfYear, which the partner test sets to another day to force the popup. Helpers
 * poll with until() for the drawn answer before reading views.
 */
package com.pelvarix.ddnc;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.I18nCalendar;
import com.android.base.helper.Pref;
import com.pelvarix.ddnc.controller.MainActivity;
import com.pelvarix.ddnc.controller.other.IncomeIndex;
import com.pelvarix.ddnc.controller.other.Team;
import com.pelvarix.ddnc.farm.fragment.HomeFarm;
import com.pelvarix.ddnc.remote.model.VmConf;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The income tab (both kinds of user), its popups and clicks, Team and IncomeIndex. */
public class IncomeTest extends AppTest {

    /** Shows the income tab of a signed-in user's HomeFarm and returns its root once the answer is drawn. */
    private static View incomeTab(BaseFragment home, String path) {
        ((ViewGroup) home.findView(R.id.home_tabs)).getChildAt(2).performClick();
        // Confirms the tab click sent the request for path before waiting on the view.
        request(path);
        View tab = home.findView(R.id.home_income);
        // The title ends in "0.000%" until the answer is drawn, so a change in the suffix signals
        // it. The served schedule must therefore be non-zero, as it is in emptyAnswers.
        until(() -> !text(tab, R.id.dragon_progress_title).endsWith("0.000%"));
        return tab;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int progress(View root, int id) {
        return ((ProgressBar) root.findViewById(id)).getProgress();
    }

    /** Clicks id on root and returns the page it opened, closing that page again. */
    private static BaseFragment opens(MainActivity activity, View root, int id) {
        // Compares the top page before and after the click. The click must open exactly one page,
        // and closing it must return the same home instance.
        BaseFragment home = page(activity);
        root.findViewById(id).performClick();
        BaseFragment opened = page(activity);
        assertNotEquals(home, opened);
        opened.close();
        assertEquals(home, page(activity));
        // The returned page is already closed but still answers class checks and url().
        return opened;
    }

    private static String url(BaseFragment browser) {
        // Reads the URL from the first child of web_container, which must be the SDK WebView.
        return ((WebView) ((ViewGroup) browser.findView(R.id.web_container)).getChildAt(0)).getUrl();
    }

    @Test
    public void nonPartnerTabRendersClicksAndShowsPopupOncePerDay() {
        MainActivity activity = startSignedIn();
        BaseFragment home = page(activity);
        View tab = incomeTab(home, "/shua-pig/earningsPage/pageDetail");

        assertEquals("好友数：3", text(tab, R.id.home_income_apprentice_num));
        assertEquals("第三阶段", text(tab, R.id.title));
        assertEquals("1.00元", text(tab, R.id.ladder_income));
        assertEquals("0.30元", text(tab, R.id.total_income));
        assertEquals(30, progress(tab, R.id.ladder_progress));
        // 0.30 unlocked of a 1.00 ladder gives progress 30 and "30.0%" in the text.
        assertEquals("已解锁0.30元，进度30.0%，x1.5倍加速", text(tab, R.id.ladder_progress_desc));
        assertEquals(Arrays.asList("0.15元", "0.12元", "0.03元"), Arrays.asList(text(tab, R.id.today_total_income),
                text(tab, R.id.today_apprentice_income), text(tab, R.id.today_disciple_income)));
        assertEquals("必得分红猪：12.345%", text(tab, R.id.dragon_progress_title));
        // The title shows 12.345% while the progress bar holds 12, the fraction dropped.
        assertEquals(12, progress(tab, R.id.dragon_progress_bar));
        assertEquals(Arrays.asList("徒弟 2/3", "徒孙 1/3", "其他 0/3"), Arrays.asList(text(tab, R.id.dragon_apprentice),
                text(tab, R.id.dragon_disciple), text(tab, R.id.dragon_other)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.invite_layout).getVisibility());
        assertEquals("师傅", text(tab, R.id.nickname));
        assertEquals("邀请码 : 10000", text(tab, R.id.tv_invitecode));
        for (int id : new int[]{R.id.avatar1, R.id.avatar3, R.id.avatar}) {
            // Each avatar must move away from the default mipmap once its image loads; each id is
            // polled in turn.
            until(() -> shadowOf(((ImageView) tab.findViewById(id)).getDrawable()).getCreatedFromResId() != R.mipmap.home_income_avatar);
        }

        // the every-day popup came with the tab; cancel closes it, and a second tab that day shows none
        Dialog everyDay = ShadowDialog.getLatestDialog();
        // Showing the popup stores today's day of year; that mark stops a second popup the same
        // day.
        assertEquals(I18nCalendar.now().dayOfYear(), Pref.getInt("income_pop_dayOfYear", -1));
        everyDay.findViewById(R.id.cancel).performClick();
        assertFalse(everyDay.isShowing());

        assertTrue(opens(activity, tab, R.id.income_top) instanceof IncomeIndex);
        assertTrue(opens(activity, tab, R.id.income_today) instanceof IncomeIndex);
        assertTrue(opens(activity, tab, R.id.home_income_apprentice) instanceof Team);
        assertTrue(url(opens(activity, tab, R.id.help)).contains("/info.html?"));
        assertTrue(url(opens(activity, tab, R.id.dragon_progress)).contains("/stock.html?"));
        tab.findViewById(R.id.share).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        tab.findViewById(R.id.total_income_explain).performClick();
        Dialog explain = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("收益说明", "每日凌晨结算"), Arrays.asList(((TextView) explain.findViewById(R.id.title)).getText().toString(),
                ((TextView) explain.findViewById(R.id.time)).getText().toString()));
        explain.findViewById(R.id.button).performClick();
        assertFalse(explain.isShowing());

        HomeFarm second = HomeFarm.nevv();
        home.open(second);
        ((ViewGroup) second.findView(R.id.home_tabs)).getChildAt(2).performClick();
        // The latest dialog is still the explanation dialog, so the second income tab opened no
        // daily popup.
        assertEquals(explain, ShadowDialog.getLatestDialog());
    }

    @Test
    public void partnerTabRendersPartnerLayoutAndRules() {
        MainActivity activity = startSignedIn();
        // Waiting for the start's own config first keeps its later arrival from overwriting
        // isPartner=true.
        until(() -> Pref.remembered(VmConf.class) != null);   // the start's own config (not a partner) first
        VmConf conf = new VmConf();
        conf.isPartner = true;
        conf.remember();
        // day % 365 + 1 never equals today: day 100 gives 101, day 365 gives 1 and day 366 gives
        // 2. So the popup shows again.
        Pref.edit().putInt("income_pop_dayOfYear", I18nCalendar.now().dayOfYear() % 365 + 1).apply();
        BaseFragment home = page(activity);
        View tab = incomeTab(home, "/shua-pig/partner/earningsDetail");

        // The partner flag sends the tab to earningsDetail alone; pageDetail must never be
        // requested.
        assertTrue(server.requests.stream().noneMatch(r -> r.path.endsWith("pageDetail")));
        assertEquals("1.10", text(tab, R.id.tv_total));
        assertEquals("渠道人数：3", text(tab, R.id.home_income_apprentice_num));
        assertEquals(Arrays.asList("0.20元", "0.10元", "0.80元", "0.12元", "0.03元", "0.05元", "2人", "1人", "1人"), Arrays.asList(
                text(tab, R.id.total_income), text(tab, R.id.disciple_income), text(tab, R.id.ladder_income),
                text(tab, R.id.today_total_income), text(tab, R.id.today_apprentice_income), text(tab, R.id.today_disciple_income),
                text(tab, R.id.tv_tisciple_num), text(tab, R.id.tv_apprentice_num), text(tab, R.id.tv_total_num)));
        assertEquals("必得分红猪：12.345%", text(tab, R.id.dragon_progress_title));
        assertEquals("邀请码 : 10000", text(tab, R.id.tv_invitecode));

        // another day's mark: the popup shows again; its share goes to WeChat's moments and closes it
        Dialog everyDay = ShadowDialog.getLatestDialog();
        everyDay.findViewById(R.id.share).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(everyDay.isShowing());

        assertTrue(opens(activity, tab, R.id.help) instanceof IncomeIndex);
        for (int id : new int[]{R.id.close, R.id.btn}) {
            tab.findViewById(R.id.tv_guize).performClick();
            Dialog rules = ShadowDialog.getLatestDialog();
            assertTrue(rules.isShowing());
            // Idling lets the dialog lay out before its width is read.
            shadowOf(Looper.getMainLooper()).idle();
            View root = ((ViewGroup) rules.findViewById(android.R.id.content)).getChildAt(0);
            // The width is 300dp in pixels; with density 2.0 that is 600.
            assertEquals(Math.round(300 * activity.getResources().getDisplayMetrics().density), root.getWidth());   // its own 300dp
            rules.findViewById(id).performClick();
            assertFalse(rules.isShowing());
        }
    }

    @Test
    public void teamAndIncomeIndexListTheirLoadersAnswers() {
        MainActivity activity = startSignedIn();
        page(activity).open(Team.nevv());
        BaseFragment team = page(activity);
        request("/shua-pig/friend/myPrenticeList");
        request("/shua-pig/friend/myDiscipleList");
        until(() -> texts(team.findView(R.id.team_apprentice_list)).size() == 3 && texts(team.findView(R.id.team_disciple_list)).size() == 2);
        assertEquals(Arrays.asList("小明    等级 6", "小红    等级 4", "小刚    等级 2"), texts(team.findView(R.id.team_apprentice_list)));
        assertEquals(Arrays.asList("小红    等级 4", "小刚    等级 2"), texts(team.findView(R.id.team_disciple_list)));
        team.findView(R.id.back).performClick();
        assertTrue(page(activity) instanceof HomeFarm);

        page(activity).open(IncomeIndex.nevv());
        BaseFragment income = page(activity);
        assertEquals("1", request("/shua-pig/earningsPage/contributeRecordList").param("pageIndex"));
        until(() -> texts(income.findView(R.id.income_list)).size() == 2);
        List<String> rows = texts(income.findView(R.id.income_list));
        // The day's last digit is matched with \d, so any day from 10 to 19 passes.
        assertTrue(rows.toString(), rows.get(0).matches("2023-11-1\\d    0.15元") && rows.get(1).matches("2023-11-1\\d    0.09元"));
    }

    /** Empty answers: no master hides the inviter block, an unknown ladder is stage one, empty lists say so. */
    @Test
    public void emptyAnswers() throws Exception {
        // Relative paths, resolved against the test's working directory.
        Path detail = Path.of("stubs/server-data/shua-pig/earningsPage/pageDetail");
        Path prentices = Path.of("stubs/server-data/shua-pig/friend/myPrenticeList");
        Path records = Path.of("stubs/server-data/shua-pig/earningsPage/contributeRecordList");
        byte[][] kept = {Files.readAllBytes(detail), Files.readAllBytes(prentices), Files.readAllBytes(records)};
        try {
            // No master field, ladder 0 and multiply "1". The non-zero schedule lets incomeTab's
            // wait end.
            Files.writeString(detail, "{\"code\":0,\"result\":{\"bonusDragonSchedule\":{\"schedule\":1000},\"today\":{},"
                    + "\"ladder\":{\"money\":10000,\"ladder\":0,\"multiply\":\"1\"},\"countDay\":{}}}");
            Files.writeString(prentices, "{\"code\":0,\"result\":[]}");
            Files.writeString(records, "{\"code\":0,\"result\":[]}");
            MainActivity activity = startSignedIn();
            BaseFragment home = page(activity);
            View tab = incomeTab(home, "/shua-pig/earningsPage/pageDetail");
            assertEquals("第一阶段", text(tab, R.id.title));
            assertEquals("已解锁0.00元，进度0.0%，x1倍加速", text(tab, R.id.ladder_progress_desc));
            assertEquals(View.GONE, tab.findViewById(R.id.invite_layout).getVisibility());

            home.open(Team.nevv());
            BaseFragment team = page(activity);
            // An empty list renders one placeholder row instead of no rows.
            until(() -> texts(team.findView(R.id.team_apprentice_list)).equals(List.of("暂无")));
            team.close();
            home.open(IncomeIndex.nevv());
            BaseFragment income = page(activity);
            until(() -> texts(income.findView(R.id.income_list)).equals(List.of("暂无收益")));
        } finally {
            // Restores all three files even when an assertion failed, so later tests see the
            // original answers.
            Files.write(detail, kept[0]);
            Files.write(prentices, kept[1]);
            Files.write(records, kept[2]);
        }
    }
}
