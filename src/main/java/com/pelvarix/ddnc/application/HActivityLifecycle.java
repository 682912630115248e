/*
 * Tracks whether any activity of the app is visible by counting starts minus stops. The first
 * start after being in the background calls onFront and records the session start time. When the
 * count falls to zero it calls onBack and reports the session span to HHit.appUse, except when the
 * activity that stopped last is TTDelegateActivity.
 */
package com.pelvarix.ddnc.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.activity.TTDelegateActivity;
import com.pelvarix.ddnc.manager.helper.hit.HHit;

public class HActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of started but not yet stopped activities.
     */
    private int mActivityCount = 0;

    private boolean         mIsAppForeground;
    private OnAppStatusListener mListener;

    /**
     * Time at which the current foreground session began.
     */
    private long appStart;

    HActivityLifecycle(OnAppStatusListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        mActivityCount++;
        // The flag stops onFront from firing again when a second activity starts while one is
        // already visible.
        if (mActivityCount > 0 && !mIsAppForeground) {
            mIsAppForeground = true;
            mListener.onFront();
            appStart = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActivityCount--;
        if (mActivityCount <= 0) {
            mIsAppForeground = false;
            long end = System.currentTimeMillis();
            // For this activity the flag is already cleared but nothing is reported, so the next
            // start calls onFront again and resets appStart.
            if (activity.getClass()
                    .getSimpleName()
                    .equals(TTDelegateActivity.class.getSimpleName())) {
                return;
            }
            mListener.onBack();

            // Example: a start at 1000 and a stop at 5000 report appUse(1000, 5000, 4000).
            HHit.appUse(appStart, end, end - appStart);

        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
