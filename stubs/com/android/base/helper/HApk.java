package com.android.base.helper;

import android.content.pm.PackageManager;

import com.android.base.application.BaseApp;

/**
 * Stand-in for the maker's base library (not served): installed apps.
 */
public class HApk {

    public static boolean isInstalledWx() {
        try {
            BaseApp.instance().getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
