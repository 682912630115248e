/*
 * Concrete Home with three tabs: game, tasks and income. Each tab is built fresh and given this
 * Home; Home calls tabs() once, from onInit.
 */
package com.pelvarix.ddnc.farm.fragment;

import com.android.base.controller.BaseFragment;
import com.pelvarix.ddnc.controller.homes.Home;
import com.pelvarix.ddnc.controller.homes.HomeGame;
import com.pelvarix.ddnc.controller.homes.HomeIncome;
import com.pelvarix.ddnc.controller.homes.HomeTask;

import java.util.Arrays;
import java.util.List;

/**
 * The farm edition's home: farm game, tasks and income.
 */
public class HomeFarm extends Home {

    public static HomeFarm nevv() {
        return new HomeFarm();
    }

    @Override
    protected List<BaseFragment> tabs() {
        // Index 0, the game tab, is the one Home selects first, and it pairs with titles()[0].
        return Arrays.asList(HomeGame.nevv(this), HomeTask.nevv(this), HomeIncome.nevv(this));
    }

    @Override
    protected String[] titles() {
        // Same count and order as tabs().
        return new String[]{"农场", "任务", "收益"};
    }
}
