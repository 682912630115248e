/*
 * Shows the launch screen, then moves the user to the login page or the farm home page and closes
 * itself. onInit picks how long to wait: first installs and no-ad markets wait a fixed 800 ms,
 * while all others load a splash ad. A click, dismiss or error on that ad each schedule an
 * immediate jump, so in every path jump is the single place that navigates.
 */
package com.pelvarix.ddnc.controller.splash;

import android.os.Handler;
import android.widget.FrameLayout;

import com.android.base.utils.FragmentUtils;
import com.android.base.utils.Str;
import com.pelvarix.ddnc.R;
import com.pelvarix.ddnc.application.App;
import com.pelvarix.ddnc.controller.base.HomeBase;
import com.pelvarix.ddnc.controller.user.Login;
import com.pelvarix.ddnc.farm.fragment.HomeFarm;
import com.pelvarix.ddnc.farm.utils.AdPosId;
import com.pelvarix.ddnc.manager.helper.HMarket;
import com.pelvarix.ddnc.manager.helper.hit.HHit;
import com.pelvarix.ddnc.support_buss.ad.base.AdSplash;
import com.pelvarix.ddnc.support_buss.ad.interfaces.ISplashEvent;

/**
 * 启动页
 */
public class Splash extends HomeBase {
    private FrameLayout mContainer;
    private boolean isFirstInstall;

    /**
     * Factory that stores isFirstInstall before onInit runs, because both onInit and the deferred
     * jump read it.
     */
    public static Splash nevv(boolean isFirstInstall) {
        Splash splash = new Splash();
        splash.isFirstInstall = isFirstInstall;
        return splash;
    }

    @Override
    public void onInit() {
        super.onInit();
        mContainer = findView(R.id.layout_splash_container);
        if (isFirstInstall || HMarket.isNoAdMarket()) {
            jump(800);
        } else {
            loadAd();
        }
        HHit.appPageView("启动图");
    }

    private void loadAd() {
        // Only success leaves navigation alone, recording a page view; click, dismiss and error
        // all call jump(0), so the screen stays until the ad ends or is tapped.
        AdSplash.with(activity(), "Splash", 0, mContainer, AdPosId.SPLASH, new ISplashEvent() {
            @Override
            public void click() {
                jump(0);
            }

            @Override
            public void dismiss() {
                jump(0);
            }
        }).errorCall(error -> jump(0)).successCall(data -> HHit.appPageView("开屏广告")).load();
    }

    /**
     * 跳转页面
     *
     * @param aFewTime 延时多久跳转
     */
    private synchronized void jump(long aFewTime) {
        final Splash splash = this;
        // The navigation runs later on this Handler, by which time the fragment may already be
        // gone; the validity check then skips opening and closing.
        new Handler().postDelayed(() -> {
            if (FragmentUtils.isUnvalid(splash)) {
                return;
            }
            // Login is shown for a first install, an empty user id or an anonymous session; a
            // stored, non-anonymous user id goes straight to the farm home.
            if (isFirstInstall || Str.empty(App.user().getUserId()) || App.isAnonymous()) {
                splash.open(Login.nevv(false));
            } else {
                splash.open(HomeFarm.nevv());
            }
            // Closed after the next page is opened, so the splash does not stay underneath it.
            splash.close();
        }, aFewTime);
    }

    @Override
    public int layoutId() {
        return R.layout.layout_splash;
    }

    @Override
    public int viewId() {
        return R.id.layout_splash_root;
    }


}
