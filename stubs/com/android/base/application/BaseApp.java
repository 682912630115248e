package com.android.base.application;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Stand-in for the maker's base library (not served): the Application that runs the app's init steps
 * and starts Bugly.
 */
public abstract class BaseApp extends Application {

    private static BaseApp instance;

    public static BaseApp instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initCurrent();
        CrashReport.initCrashReport(this, buglyAppId(), isDebug());
        init();
    }

    @Override
    public void onTerminate() {
        tini();
        super.onTerminate();
    }

    protected abstract void initCurrent();

    protected abstract void init();

    protected abstract void tini();

    public abstract String getApplicationId();

    public abstract boolean isDebug();

    public abstract String buglyAppId();
}
