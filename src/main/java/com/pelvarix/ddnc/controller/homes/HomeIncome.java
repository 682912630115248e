/*
 * Shows the apprentice-income home page, picking a partner or a non-partner layout from the
 * remembered config flag. onInit binds the views that the chosen layout has and may show a
 * once-a-day share popup. Each resume requests income data from LoaderGold; the success callback
 * stores the VmIncome and calls render with the same partner flag. render fills friend avatars,
 * income figures, the ladder or partner counts, the bonusDragonSchedule progress and the inviter
 * card. Clicks open team, income or browser pages or overlays, and log hit events under the page
 * name.
 */
package com.pelvarix.ddnc.controller.homes;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.base.helper.HMoney;
import com.android.base.helper.HSpannable;
import com.android.base.helper.I18nCalendar;
import com.android.base.helper.Pref;
import com.android.base.utils.Arr;
import com.android.base.utils.Str;
import com.android.base.view.Overlay;
import com.android.base.view.RadiusImageView;
import com.android.base.view.radius.RadiusRelativeLayout;
import com.pelvarix.ddnc.R;
import com.pelvarix.ddnc.controller.MainActivity;
import com.pelvarix.ddnc.controller.base.HomeBase;
import com.pelvarix.ddnc.controller.other.IncomeIndex;
import com.pelvarix.ddnc.controller.other.Team;
import com.pelvarix.ddnc.manager.helper.HImages;
import com.pelvarix.ddnc.manager.helper.HShare;
import com.pelvarix.ddnc.manager.helper.HUrlApp;
import com.pelvarix.ddnc.manager.helper.hit.HHit;
import com.pelvarix.ddnc.remote.base.ResponseObserver;
import com.pelvarix.ddnc.remote.loader.LoaderGold;
import com.pelvarix.ddnc.remote.model.VmConf;
import com.pelvarix.ddnc.remote.model.VmIncome;
import com.pelvarix.ddnc.support_tech.browser.BrowserManor;
import com.pelvarix.ddnc.views.overlay.common.HOverlay;

import java.text.DecimalFormat;
import java.text.MessageFormat;

public class HomeIncome extends HomeBase implements View.OnClickListener {
    private TextView vApprenticeNum;
    private RadiusImageView vAvatar1;
    private RadiusImageView vAvatar2;
    private RadiusImageView vAvatar3;
    private TextView vInvite;
    private TextView vTotalIncome;
    private TextView vLadderIncome;
    private TextView vTodayTotalIncome;
    private TextView vTodayApprenticeIncome;
    private TextView vTodayDiscipleIncome;
    private TextView vDragonProgressTitle;
    private ProgressBar vDragonProgress;
    private TextView vDragonApprentice;
    private TextView vDragonDisciple;
    private TextView vDragonOther;
    /**
     * Bound only in non-partner mode, so these three fields stay null on the partner layout and
     * are read only in render's non-partner branch.
     */
    private TextView vLadderTitle;
    private ProgressBar vLadderProgress;
    private TextView vLadderDesc;
    private RadiusImageView vAvatar;
    private TextView nickname;
    private TextView tvInvitecode;

    private VmIncome vmIncome;//合伙人和非合伙人共用
    /**
     * Bound only in partner mode, where the partner layout is inflated; outside it these stay
     * null, and only render's partner branch reads them.
     */
    private TextView vTiscipleIncome;
    private TextView vTiscipleNum;
    private TextView vPartnerApprenticeNum;
    private TextView vTotalNum;
    private TextView vTotal;
    private TextView vGuize;
    private RadiusRelativeLayout inviteLayout;

    /**
     * Factory that sets the inherited home field right after construction, so callers get a page
     * already attached to its Home.
     */
    public static HomeIncome nevv(Home home) {
        HomeIncome homeIncome = new HomeIncome();
        homeIncome.home = home;
        return homeIncome;
    }

    @Override
    public int layoutId() {
        // The same isPartner flag decides onInit's binding branch and request's loader, so all
        // three must agree or findView lookups and render writes hit views the layout lacks.
        return VmConf.rememberedNN().isPartner ? R.layout.home_income_partner : R.layout.home_income;
    }

    @Override
    public void onInit() {
        super.onInit();
        vTotal = findView(R.id.tv_total);
        vGuize = findView(R.id.tv_guize);
        findView(R.id.home_income_apprentice).setOnClickListener(this);
        vApprenticeNum = findView(R.id.home_income_apprentice_num);
        vAvatar1 = findView(R.id.avatar1);
        vAvatar2 = findView(R.id.avatar2);
        vAvatar3 = findView(R.id.avatar3);
        vInvite = findView(R.id.share);
        vInvite.setOnClickListener(this);
        findView(R.id.help).setOnClickListener(this);
        vTotalIncome = findView(R.id.total_income);
        vLadderIncome = findView(R.id.ladder_income);
        findView(R.id.income_top).setOnClickListener(this);
        findView(R.id.income_today).setOnClickListener(this);
        vTodayTotalIncome = findView(R.id.today_total_income);
        vTodayApprenticeIncome = findView(R.id.today_apprentice_income);
        vTodayDiscipleIncome = findView(R.id.today_disciple_income);
        findView(R.id.dragon_progress).setOnClickListener(this);
        vDragonProgressTitle = findView(R.id.dragon_progress_title);
        vDragonProgress = findView(R.id.dragon_progress_bar);
        vDragonApprentice = findView(R.id.dragon_apprentice);
        vDragonDisciple = findView(R.id.dragon_disciple);
        vDragonOther = findView(R.id.dragon_other);
        inviteLayout = findView(R.id.invite_layout);
        vAvatar = findView(R.id.avatar);
        nickname = findView(R.id.nickname);
        tvInvitecode = findView(R.id.tv_invitecode);

        // Partner mode makes the rule text clickable and binds the channel and count views; the
        // other mode binds the ladder views and the explain trigger instead.
        if (VmConf.rememberedNN().isPartner) {
            vGuize.setOnClickListener(this);
            vTiscipleIncome = findView(R.id.disciple_income);
            vTiscipleNum = findView(R.id.tv_tisciple_num);
            vPartnerApprenticeNum = findView(R.id.tv_apprentice_num);
            vTotalNum = findView(R.id.tv_total_num);
        } else {
            findView(R.id.total_income_explain).setOnClickListener(this);
            vLadderTitle = findView(R.id.title);
            vLadderProgress = findView(R.id.ladder_progress);
            vLadderDesc = findView(R.id.ladder_progress_desc);
        }
        // Runs during init, not on resume, so the daily check happens once per page creation.
        tryShowEveryDayPop();
    }

    @Override
    public void onResumeCurrent() {
        super.onResumeCurrent();
        // Loading is asynchronous; the success callback assigns vmIncome itself before rendering,
        // so render reads the response of this request.
        request();
        HHit.appPageView("收徒收益");
        vmIncome = null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_income_apprentice://我的团队
                open(Team.nevv());
                HHit.appClick("收徒收益", "我的团队");
                break;
            case R.id.share://邀请好友
                HShare.share(this, "wechat");
                HHit.appClick("收徒收益", "邀请好友");
                break;
            case R.id.help://帮助
                // The help button depends on mode: partners go to the native income page, others
                // to the info.html browser page.
                if (VmConf.rememberedNN().isPartner){
                    open(IncomeIndex.nevv());
                    HHit.appClick("收徒收益", "我的收益");
                }else {
                    open(BrowserManor.nevv(HUrlApp.withDefaultForShort("info.html")));
                    HHit.appClick("收徒收益", "收益说明");
                }
                break;
            case R.id.total_income_explain://收益说明
                // All three texts are null, so the overlay keeps whatever its layout defines.
                showExplainPop(null, null, null);
                break;
            case R.id.income_top://我的收益
            case R.id.income_today:
                open(IncomeIndex.nevv());
                HHit.appClick("收徒收益", "我的收益");
                break;
            case R.id.dragon_progress://分红猪
                open(BrowserManor.nevv(HUrlApp.withDefaultForShort("stock.html")));
                HHit.appClick("收徒收益", "分红猪");
                break;
            case R.id.tv_guize:
                ruleOverlay((MainActivity) activity());
                break;
            default:
                break;
        }
    }

    /**
     * The close button and the upgrade button both only dismiss the overlay and log different hit
     * labels. The root view gets the same listener, but a click on it does nothing unless its id
     * is one of the two cases.
     */
    public void ruleOverlay(MainActivity mainActivity) {
        Overlay.on(R.layout.rule_dalog)
                .onShowCall((overlay, view) -> {
                    TextView btn = view.findViewById(R.id.btn);
                    ImageView close = view.findViewById(R.id.close);
                    View.OnClickListener clickListener = v -> {
                        switch (v.getId()) {
                            case R.id.close:
                                HOverlay.dismiss(overlay);
                                HHit.appClick("建议升级","取消");
                                break;
                            case R.id.btn:
                                HOverlay.dismiss(overlay);
                                HHit.appClick("建议升级","现在升级");
                                break;
                        }
                    };
                    btn.setOnClickListener(clickListener);
                    close.setOnClickListener(clickListener);
                    view.setOnClickListener(clickListener);
                    HHit.appPageView("建议升级");
                }).show(mainActivity);
    }

    /**
     * The partner flag picks the endpoint and is passed on to render, so the branch render draws
     * always matches the data source used.
     */
    private void request() {
        if (VmConf.rememberedNN().isPartner) {//合伙人获取收益信息
            // Passing disposable ties the subscription to the page's disposable holder.
            LoaderGold.getInstance().partnerIncome().subscribe(new ResponseObserver<VmIncome>(disposable) {
                @Override
                public void onSuccess(VmIncome vmIncome) {
                    HomeIncome.this.vmIncome = vmIncome;
                    render(true);
                }
            });
        } else {//获取非合伙人收益信息
            LoaderGold.getInstance().income().subscribe(new ResponseObserver<VmIncome>(disposable) {
                @Override
                public void onSuccess(VmIncome vmIncome) {
                    HomeIncome.this.vmIncome = vmIncome;
                    render(false);
                }
            });
        }
    }

    private void render(boolean isPartener) {
        if (vmIncome == null)
            return;
        // At most three friend avatars are drawn: index 0, 1 and 2 go to vAvatar1, vAvatar2 and
        // vAvatar3. With fewer friends, the remaining avatar views keep their previous image.
        int limit = 3;
        if (Arr.any(vmIncome.friendList)) {
            int size = vmIncome.friendList.size();
            for (int i = 0; i < size && i < limit; i++) {
                HImages.glide(this, vmIncome.friendList.get(i).prenticeImg, i == 0 ? vAvatar1 : (i == 1 ? vAvatar2 : vAvatar3), false, R.mipmap.home_income_avatar, R.mipmap.home_income_avatar);
            }
        }
        if (isPartener) {
            // Unlike the figures below, this total is the raw sum passed to moneyYuan without
            // dividing by 10000.
            vTotal.setText(HMoney.moneyYuan(vmIncome.countDay.total + vmIncome.partnerTotalIncome));
            vApprenticeNum.setText(MessageFormat.format("渠道人数：{0}", vmIncome.totalNum));
            int smallSize = 12;
            //我的渠道累计收益
            renderIncome(vTotalIncome, vmIncome.countDay.prenticeCount * 1f / 10000, smallSize);
            //徒弟累计收益
            renderIncome(vTiscipleIncome, vmIncome.countDay.discipleCount * 1f / 10000, smallSize);
            //合伙人累计收益
            renderIncome(vLadderIncome, vmIncome.partnerTotalIncome * 1f / 10000, smallSize);
            //今日渠道
            renderIncome(vTodayTotalIncome, vmIncome.today.prenticeMoney * 1f / 10000, smallSize);
            //今日徒弟
            renderIncome(vTodayApprenticeIncome, vmIncome.today.discipleMoney * 1f / 10000, smallSize);
            //今日合伙人
            renderIncome(vTodayDiscipleIncome, vmIncome.today.partnerMoney * 1f / 10000, smallSize);
            //徒弟数量
            renderIncomePerson(vTiscipleNum, vmIncome.apprenticeCountToday, smallSize);
            // Each person count goes through personNum, and its last character is shrunk the same
            // way as the money figures.
            renderIncomePerson(vPartnerApprenticeNum, vmIncome.discipleCountToday, smallSize);
            renderIncomePerson(vTotalNum, vmIncome.partnerFriendsCountToday, smallSize);

        } else {
            vApprenticeNum.setText(MessageFormat.format("好友数：{0}", vmIncome.validFriendNum));
            String ladder;
            // Ladder values 1 to 10 map to the ten stage labels; any other value, including 0 or a
            // negative number, falls back to the first-stage label.
            switch (vmIncome.ladder.ladder) {
                case 1:
                    ladder = "第一阶段";
                    break;
                case 2:
                    ladder = "第二阶段";
                    break;
                case 3:
                    ladder = "第三阶段";
                    break;
                case 4:
                    ladder = "第四阶段";
                    break;
                case 5:
                    ladder = "第五阶段";
                    break;
                case 6:
                    ladder = "第六阶段";
                    break;
                case 7:
                    ladder = "第七阶段";
                    break;
                case 8:
                    ladder = "第八阶段";
                    break;
                case 9:
                    ladder = "第九阶段";
                    break;
                case 10:
                    ladder = "第十阶段";
                    break;
                default:
                    ladder = "第一阶段";
                    break;
            }
            vLadderTitle.setText(ladder);
            int smallSize = 12;
            renderIncome(vLadderIncome, vmIncome.ladder.money * 1f / 10000, smallSize);
            renderIncome(vTotalIncome, vmIncome.countDay.total * 1f / 10000, smallSize);
            // Percentage of ladder.money reached, e.g. total 5000 with money 20000 gives 25.0; the
            // int cast truncates 25.7 to 25 for the bar. With ladder.money at 0, float division
            // gives Infinity (NaN if total is also 0), which the cast turns into Integer.MAX_VALUE
            // or 0.
            float progress = vmIncome.countDay.total * 1f / vmIncome.ladder.money * 100;
            vLadderProgress.setProgress((int) progress);
            // The text shows the unrounded float with one decimal, so it can read 25.7% while the
            // bar sits at 25.
            vLadderDesc.setText("已解锁" + HMoney.gold2Yuan(vmIncome.countDay.total) + "，进度" + new DecimalFormat("0.0").format(progress) + "%，x" + vmIncome.ladder.multiply + "倍加速");
            renderIncome(vTodayTotalIncome, vmIncome.today.total * 1f / 10000, smallSize);
            renderIncome(vTodayApprenticeIncome, vmIncome.today.prenticeMoney * 1f / 10000, smallSize);
            renderIncome(vTodayDiscipleIncome, vmIncome.today.discipleMoney * 1f / 10000, smallSize);
        }
        // schedule is divided by 1000, e.g. 12345 gives 12.345, shown as "12.345%" with three
        // decimals, while the bar receives the truncated 12.
        float dragonProgress = vmIncome.bonusDragonSchedule.schedule * 1f / 1000;
        vDragonProgressTitle.setText(MessageFormat.format("必得分红猪：{0}%", new DecimalFormat("0.000").format(dragonProgress)));
        vDragonProgress.setProgress((int) dragonProgress);
        vDragonApprentice.setText(vmIncome.bonusDragonSchedule.prentice);
        vDragonDisciple.setText(vmIncome.bonusDragonSchedule.disciple);
        vDragonOther.setText(vmIncome.bonusDragonSchedule.other);
        // The inviter card appears only when the response has a master; otherwise it is hidden, so
        // an earlier render's card does not linger.
        if (vmIncome.master != null) {
            inviteLayout.setVisibility(View.VISIBLE);
            HImages.glide(this, vmIncome.master.masterImg, vAvatar, false, R.mipmap.home_income_avatar, R.mipmap.home_income_avatar);
            nickname.setText(vmIncome.master.masterName);
            tvInvitecode.setText("邀请码 : " + vmIncome.master.masterId);
        } else {
            inviteLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Formats the value with gold2MoneyYuan, then uses HSpannable to set the last character of the
     * result to smallSize, leaving the rest at the view's own size.
     */
    private void renderIncome(TextView textView, double value, int smallSize) {
        String incomeMoney = HMoney.gold2MoneyYuan(value);
        textView.setText(HSpannable.with(incomeMoney).size(smallSize, incomeMoney.length() - 1, incomeMoney.length()).toSpannable());
    }

    /**
     * Same last-character shrinking as renderIncome, applied to a count formatted by personNum.
     */
    private void renderIncomePerson(TextView textView, int value, int smallSize) {
        String personNum = HMoney.personNum(value);
        textView.setText(HSpannable.with(personNum).size(smallSize, personNum.length() - 1, personNum.length()).toSpannable());
    }


    /**
     * Only arguments that Str.notEmpty accepts replace the layout's title, description and time
     * texts; the one button just dismisses.
     */
    private void showExplainPop(String titltStr, String descStr, String timeStr) {
        Overlay.on(R.layout.overaly_income_explain)
                .onShowCall((overlay, view) -> {
                    View.OnClickListener clickListener = v -> {
                        switch (v.getId()) {
                            case R.id.button:
                                HOverlay.dismiss(overlay);
                                break;
                        }
                    };
                    view.findViewById(R.id.button).setOnClickListener(clickListener);
                    TextView title = view.findViewById(R.id.title);
                    TextView desc = view.findViewById(R.id.desc);
                    TextView time = view.findViewById(R.id.time);
                    if (Str.notEmpty(titltStr)) {
                        title.setText(titltStr);
                    }
                    if (Str.notEmpty(descStr)) {
                        desc.setText(descStr);
                    }
                    if (Str.notEmpty(timeStr)) {
                        time.setText(timeStr);
                    }
                })
                .show(activity());
    }


    private void tryShowEveryDayPop() {
        // Only the day-of-year number is stored and compared, so a later year's same day counts as
        // already shown.
        int dayOfYear = I18nCalendar.now().dayOfYear();
        // The -1 default never equals a real day-of-year, so the first run always shows the popup.
        if (dayOfYear != Pref.getInt("income_pop_dayOfYear", -1)) {
            // The day is saved before the overlay shows, so leaving without pressing a button
            // still counts as shown for that day.
            Pref.edit().putInt("income_pop_dayOfYear", dayOfYear).apply();
            // setCancelable(false) leaves only the cancel and share buttons for closing it, and
            // both log a hit and dismiss.
            Overlay.on(R.layout.overaly_income_every_day)
                    .setCancelable(false)
                    .onShowCall((overlay, view) -> {
                        View.OnClickListener clickListener = v -> {
                            switch (v.getId()) {
                                case R.id.cancel:
                                    HHit.appClick("快速获得分红猪", "取消");
                                    HOverlay.dismiss(overlay);
                                    break;
                                case R.id.share:
                                    // This popup shares to "moment", while the page's invite
                                    // button shares to "wechat".
                                    HShare.share(this, "moment");
                                    HHit.appClick("快速获得分红猪", "邀请好友");
                                    HOverlay.dismiss(overlay);
                                    break;
                            }
                        };
                        view.findViewById(R.id.cancel).setOnClickListener(clickListener);
                        view.findViewById(R.id.share).setOnClickListener(clickListener);
                        HHit.appPageView("快速获得分红猪");
                    })
                    .show(activity());

        }
    }

    @Override
    public int viewId() {
        return R.id.home_income;
    }
}
