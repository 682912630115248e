package com.pelvarix.ddnc.controller.base;

import com.android.base.controller.BaseFragment;
import com.pelvarix.ddnc.controller.homes.Home;

/**
 * A page that can be a tab of a Home; {@link #home} is the Home holding it.
 */
public abstract class HomeBase extends BaseFragment {
    public Home home;
}
