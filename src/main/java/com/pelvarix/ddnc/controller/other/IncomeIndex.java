/*
 * Income-record page: onInit wires the back button, logs a page view and requests the first page
 * of records. render replaces the list content with one text row per record, using Team.row for
 * each row's look.
 */
package com.pelvarix.ddnc.controller.other;

import android.widget.LinearLayout;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.HMoney;
import com.android.base.utils.Arr;
import com.pelvarix.ddnc.R;
import com.pelvarix.ddnc.manager.helper.hit.HHit;
import com.pelvarix.ddnc.remote.base.ResponseObserver;
import com.pelvarix.ddnc.remote.loader.LoaderGold;
import com.pelvarix.ddnc.remote.model.VmIncomeItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** "我的收益": the income records, one per day. */
public class IncomeIndex extends BaseFragment {
    private LinearLayout vList;

    public static IncomeIndex nevv() {
        return new IncomeIndex();
    }

    @Override
    public int layoutId() {
        return R.layout.income_index;
    }

    @Override
    public int viewId() {
        return R.id.income_index;
    }

    @Override
    public void onInit() {
        findView(R.id.back).setOnClickListener(v -> close());
        vList = findView(R.id.income_list);
        HHit.appPageView("我的收益");
        // Page 1 with size 20, so at most the first 20 records are shown; the subscription is tied
        // to the page's disposable.
        LoaderGold.getInstance().incomeIndex(1, 20).subscribe(new ResponseObserver<List<VmIncomeItem>>(disposable) {
            @Override
            public void onSuccess(List<VmIncomeItem> list) {
                render(list);
            }
        });
    }

    private void render(List<VmIncomeItem> list) {
        // Emptied first so a repeated render replaces rows instead of appending to them.
        vList.removeAllViews();
        // A null or empty list shows one placeholder row instead.
        if (!Arr.any(list)) {
            vList.addView(Team.row(vList, "暂无收益"));
            return;
        }
        // Formats in the device's default time zone; item.createTime is read as epoch milliseconds
        // by Date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (VmIncomeItem item : list) {
            // Row text is the date, four spaces, then the total passed through HMoney.gold2Yuan.
            vList.addView(Team.row(vList, format.format(new Date(item.createTime)) + "    " + HMoney.gold2Yuan(item.total)));
        }
    }
}
