package com.android.base.utils;

import com.android.base.controller.BaseFragment;

/**
 * Stand-in for the maker's base library (not served): whether a page can no longer be used.
 */
public class FragmentUtils {

    public static boolean isUnvalid(BaseFragment page) {
        return page == null || page.isClosed() || page.activity() == null || page.activity().isFinishing();
    }
}
