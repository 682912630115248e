/*
 * Loads an image ad through the ad SDK into a given container and ties the container's visibility
 * to the ad. It is hidden while loading and on error, shown on show, and emptied and hidden on
 * close or stop(). Clicks are reported to HHit under the page name.
 */
package com.pelvarix.ddnc.views.animate;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.base.helper.Ui;
import com.coohua.adsdkgroup.AdSDK;
import com.pelvarix.ddnc.manager.helper.hit.HHit;

/** An image ad shown in a container of a popup; hidden until the ad shows, removed by stop(). */
public class StaticImageAdHelper {
    private ViewGroup container;

    public static StaticImageAdHelper load(Activity activity, ViewGroup container, int posId, String page) {
        StaticImageAdHelper helper = new StaticImageAdHelper();
        helper.container = container;
        // Hidden before the load, so an empty box never shows if the ad fails or never arrives.
        Ui.hide(container);
        AdSDK.instance().loadImage(activity, container, posId, new AdSDK.AdListener() {
            @Override public void onShow() { Ui.show(container); }
            @Override public void onClick() { HHit.appClick(page, "图片广告"); }
            // Close goes through stop, the same path a popup's dismiss uses.
            @Override public void onClose() { helper.stop(); }
            @Override public void onVideoComplete() { }
            @Override public void onError(String msg) { Ui.hide(container); }
        });
        return helper;
    }

    public void stop() {
        container.removeAllViews();
        Ui.hide(container);
    }
}
