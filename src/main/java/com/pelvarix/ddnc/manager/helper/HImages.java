/*
 * Loads a url into an ImageView with Glide, optionally circle-cropped. Both overloads go through
 * load, which drops the request when the context or view is null or the activity is finishing or
 * destroyed, because Glide.with on a destroyed activity throws.
 */
package com.pelvarix.ddnc.manager.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.android.base.controller.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Image loading with Glide; skipped when the activity is going away. */
public class HImages {

    public static void glide(Context context, String url, ImageView view, boolean circle) {
        // Without circle, default options are used with no placeholder or error image.
        load(context, url, view, circle ? new RequestOptions().circleCrop() : new RequestOptions());
    }

    public static void glide(BaseFragment page, String url, ImageView view, boolean circle, int placeholder, int error) {
        // drawables, not ids: Glide's id lookup needs appcompat, which the app does not ship
        Activity activity = page.activity();
        // A page with no activity loads nothing, and no placeholder is set either.
        if (activity == null) return;
        // placeholder and error must be valid drawable ids, or getDrawable throws
        // Resources.NotFoundException.
        RequestOptions options = new RequestOptions().placeholder(activity.getDrawable(placeholder)).error(activity.getDrawable(error));
        load(activity, url, view, circle ? options.circleCrop() : options);
    }

    private static void load(Context context, String url, ImageView view, RequestOptions options) {
        if (context == null || view == null) return;
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) return;
        Glide.with(context).load(url).apply(options).into(view);
    }
}
