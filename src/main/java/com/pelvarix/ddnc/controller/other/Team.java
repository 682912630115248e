/*
 * Team page showing two lists that the server returns separately. onInit starts two independent
 * requests, apprentice(1, 20, 0) and disciple(1, 20), and each success renders into its own
 * container, so either list may appear first. render runs only from onSuccess, so a container is
 * filled only when its own request succeeds. row is package-visible and IncomeIndex reuses it for
 * its records.
 */
package com.pelvarix.ddnc.controller.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.android.base.utils.Arr;
import com.pelvarix.ddnc.R;
import com.pelvarix.ddnc.manager.helper.hit.HHit;
import com.pelvarix.ddnc.remote.base.ResponseObserver;
import com.pelvarix.ddnc.remote.loader.LoaderUser;
import com.pelvarix.ddnc.remote.model.VmApprenticeIndex;

import java.util.List;

/** "我的团队": the user's apprentices and disciples. */
public class Team extends BaseFragment {
    private LinearLayout vApprentices;
    private LinearLayout vDisciples;

    public static Team nevv() {
        return new Team();
    }

    @Override
    public int layoutId() {
        return R.layout.team;
    }

    @Override
    public int viewId() {
        return R.id.team;
    }

    @Override
    public void onInit() {
        findView(R.id.back).setOnClickListener(v -> close());
        vApprentices = findView(R.id.team_apprentice_list);
        vDisciples = findView(R.id.team_disciple_list);
        HHit.appPageView("我的团队");
        LoaderUser.getInstance().apprentice(1, 20, 0).subscribe(new ResponseObserver<List<VmApprenticeIndex>>(disposable) {
            @Override
            public void onSuccess(List<VmApprenticeIndex> list) {
                render(vApprentices, list);
            }
        });
        LoaderUser.getInstance().disciple(1, 20).subscribe(new ResponseObserver<List<VmApprenticeIndex>>(disposable) {
            @Override
            public void onSuccess(List<VmApprenticeIndex> list) {
                render(vDisciples, list);
            }
        });
    }

    /**
     * Shared by both lists; the container argument decides which section is refilled.
     */
    private void render(LinearLayout container, List<VmApprenticeIndex> list) {
        container.removeAllViews();
        // A null or empty list shows a single placeholder row.
        if (!Arr.any(list)) {
            container.addView(row(container, "暂无"));
            return;
        }
        for (VmApprenticeIndex item : list) {
            // Row text is the name, four spaces, then the level label and currentGrade.
            container.addView(row(container, item.prenticeName + "    等级 " + item.currentGrade));
        }
    }

    /**
     * Plain text row built with the container's context; addView later applies the container's
     * default layout params.
     */
    static View row(LinearLayout container, String text) {
        TextView tv = new TextView(container.getContext());
        tv.setText(text);
        tv.setTextSize(15);
        tv.setTextColor(0xFF333333);
        // setPadding takes pixels, so the 20 above and below are not scaled by screen density.
        tv.setPadding(0, 20, 0, 20);
        return tv;
    }
}
