/*
 * Single activity that hosts the fragment pages in one container, launches the splash first, and
 * starts an app version check alongside it. The first-install flag is read from Pref, passed to
 * the splash, and set to false, so only the first launch ever sees true. Back presses go to the
 * page stack first. Permission results are forwarded to HPermission, and onDestroy disposes the
 * version-check subscription and calls App.finish().
 */
package com.pelvarix.ddnc.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Pref;
import com.android.base.permission.HPermission;
import com.pelvarix.ddnc.R;
import com.pelvarix.ddnc.application.App;
import com.pelvarix.ddnc.controller.splash.Splash;
import com.pelvarix.ddnc.remote.base.ResponseObserver;
import com.pelvarix.ddnc.remote.loader.LoaderFarm;
import com.pelvarix.ddnc.remote.model.VmCheckVersion;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The launcher: hosts the pages, starting with the splash, and checks for an app upgrade.
 */
public class MainActivity extends Activity {
    private final CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FrameLayout container = findViewById(R.id.main_container);
        // A missing key reads as true; it is written false before the splash launches, so every
        // later launch reads false.
        boolean isFirstInstall = Pref.getBoolean("first_install", true);
        if (isFirstInstall) {
            Pref.edit().putBoolean("first_install", false).apply();
        }
        BaseFragment.launch(this, container, Splash.nevv(isFirstInstall));
        // Only success is handled; the subscription lives in disposable, so destroying the
        // activity cancels it and renderUpgrade cannot run on a finished activity.
        LoaderFarm.getInstance().checkAppVersion().subscribe(new ResponseObserver<VmCheckVersion>(disposable) {
            @Override
            public void onSuccess(VmCheckVersion vmCheckVersion) {
                vmCheckVersion.renderUpgrade(MainActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // back returns false when no page used the press; only then does the activity close.
        if (!BaseFragment.back(this)) {
            finish();
        }
    }

    public void tryFinish() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // dispose rather than clear, since the activity never subscribes again after this.
        disposable.dispose();
        App.finish();
        super.onDestroy();
    }
}
