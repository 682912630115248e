package com.android.base.application;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.base.controller.AbstractSingleTon;

/**
 * Stand-in for the maker's base library (not served): the package's settings, read from the
 * manifest's meta-data.
 */
public class PkgModifyManager {

    public static AbstractSingleTon<PkgModifyManager> abt = new AbstractSingleTon<PkgModifyManager>() {
        @Override
        protected PkgModifyManager newObj(Bundle bundle) {
            return new PkgModifyManager();
        }
    };

    public static PkgModifyManager strategy() {
        return abt.getInstance();
    }

    public String buglyAppId() {
        BaseApp app = BaseApp.instance();
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("BUGLY_APPID", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
