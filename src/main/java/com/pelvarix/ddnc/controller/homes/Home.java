/*
 * Abstract tab host: subclasses supply the tab pages and their titles. onInit builds one equally
 * weighted TextView per title and selects tab 0. select embeds a page into the shared container
 * the first time it is chosen, then switches visibility among embedded pages, recolors the titles
 * and records the index in current. Resume and back events go to the current tab. titles() must be
 * at least as long as tabs(), since select reads one title view per tab.
 */
package com.pelvarix.ddnc.controller.homes;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.pelvarix.ddnc.R;
import com.pelvarix.ddnc.controller.base.HomeBase;

import java.util.List;

/**
 * The home page: a bottom tab bar over the tab pages. Each tab is embedded when first selected,
 * only the selected one is shown, and it is told onResumeCurrent() whenever it is shown.
 */
public abstract class Home extends HomeBase {
    private List<BaseFragment> tabs;
    /**
     * embedded[i] becomes true once tab i's page is added; pages are added lazily and never
     * removed.
     */
    private boolean[] embedded;
    private FrameLayout vContainer;
    private LinearLayout vTabs;
    /**
     * -1 means nothing is selected yet, so the first select(0) is not skipped by the same-index
     * check.
     */
    private int current = -1;

    protected abstract List<BaseFragment> tabs();

    protected abstract String[] titles();

    @Override
    public int layoutId() {
        return R.layout.home;
    }

    @Override
    public int viewId() {
        return R.id.home;
    }

    @Override
    public void onInit() {
        super.onInit();
        vContainer = findView(R.id.home_container);
        vTabs = findView(R.id.home_tabs);
        tabs = tabs();
        embedded = new boolean[tabs.size()];
        String[] titles = titles();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(activity());
            tab.setText(titles[i]);
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(v -> select(index, true));
            // Width 0 with weight 1 gives each title an equal share of the bar, e.g. three titles
            // take a third each.
            vTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // The first selection passes resume false, so the initial tab is not sent onResumeCurrent
        // here.
        select(0, false);
    }

    private void select(int index, boolean resume) {
        // Tapping the tab that is already shown does nothing, not even a resume.
        if (index == current) {
            return;
        }
        BaseFragment page = tabs.get(index);
        if (!embedded[index]) {
            embedded[index] = true;
            embed(page, vContainer);
        }
        // Only embedded pages have views to toggle. Example: tabs 0 and 2 embedded, select(2)
        // hides tab 0, shows tab 2 and leaves tab 1 untouched.
        for (int i = 0; i < tabs.size(); i++) {
            if (embedded[i]) {
                tabs.get(i).view().setVisibility(i == index ? View.VISIBLE : View.GONE);
            }
            ((TextView) vTabs.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#FF7A00") : Color.parseColor("#666666"));
        }
        current = index;
        if (resume) {
            page.onResumeCurrent();
        }
    }

    private BaseFragment currentTab() {
        return tabs.get(current);
    }

    @Override
    public void onResumeCurrent() {
        super.onResumeCurrent();
        // Resuming Home also resumes the visible tab; current is valid here because onInit has
        // already run select(0).
        currentTab().onResumeCurrent();
    }

    @Override
    public boolean onBackPressed() {
        // Back handling is fully delegated: the current tab's answer becomes Home's answer.
        return currentTab().onBackPressed();
    }
}
