package com.pelvarix.ddnc.controller.base;

import com.android.base.controller.BaseFragment;
import com.pelvarix.ddnc.controller.homes.Home;

/**
 * Base of the splash, Home and Home's tabs; {@link #home} is the Home holding a tab.
 */
public abstract class HomeBase extends BaseFragment {
    /**
     * Set by the tab's nevv factory to the Home that holds the tab.
     */
    public Home home;
}
