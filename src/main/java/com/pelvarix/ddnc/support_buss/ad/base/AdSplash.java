/*
 * Wraps one splash ad load. with() fills a new instance, errorCall and successCall can be chained
 * on, and load() hands the activity, container and position id to the ad SDK. The SDK's listener
 * callbacks are then routed to those handlers and to the event. The handlers are read only when a
 * callback fires.
 */
package com.pelvarix.ddnc.support_buss.ad.base;

import android.app.Activity;
import android.widget.FrameLayout;

import com.coohua.adsdkgroup.AdSDK;
import com.pelvarix.ddnc.support_buss.ad.interfaces.ISplashEvent;

/**
 * Loads the splash ad into a container: shown -> successCall, clicked and closed -> the event,
 * failed -> errorCall.
 */
public class AdSplash {
    private Activity activity;
    private FrameLayout container;
    private int posId;
    private ISplashEvent event;
    private ErrorCall errorCall;
    private SuccessCall successCall;

    public interface ErrorCall {
        void back(String error);
    }

    public interface SuccessCall {
        void back(Object data);
    }

    /**
     * event must not be null, since the click and close callbacks call it without a check.
     */
    public static AdSplash with(Activity activity, String page, int index, FrameLayout container, int posId, ISplashEvent event) {
        AdSplash adSplash = new AdSplash();
        adSplash.activity = activity;
        adSplash.container = container;
        adSplash.posId = posId;
        adSplash.event = event;
        return adSplash;
    }

    public AdSplash errorCall(ErrorCall errorCall) {
        this.errorCall = errorCall;
        return this;
    }

    public AdSplash successCall(SuccessCall successCall) {
        this.successCall = successCall;
        return this;
    }

    public void load() {
        AdSDK.instance().loadSplash(activity, container, posId, new AdSDK.AdListener() {
            @Override
            public void onShow() {
                // Success passes back the position id, boxed as an Integer, as its data. With no
                // successCall set, the show passes unnoticed.
                if (successCall != null) successCall.back(posId);
            }

            @Override
            public void onClick() {
                event.click();
            }

            @Override
            public void onClose() {
                event.dismiss();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onError(String msg) {
                // Only a set errorCall receives the failure message. Without one, the error goes
                // nowhere.
                if (errorCall != null) errorCall.back(msg);
            }
        });
    }
}
