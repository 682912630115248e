package com.android.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.android.base.utils.Call;

/**
 * Stand-in for the maker's base library (not served): a layout shown over the activity in a dialog.
 */
public class Overlay {

    private final int layoutId;
    private boolean cancelable = true;
    private ShowCall showCall;
    private Call dismissCall;
    private Dialog dialog;

    private Overlay(int layoutId) {
        this.layoutId = layoutId;
    }

    public static Overlay on(int layoutId) {
        return new Overlay(layoutId);
    }

    public Overlay setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Overlay onShowCall(ShowCall call) {
        showCall = call;
        return this;
    }

    public Overlay onDismissCall(Call call) {
        dismissCall = call;
        return this;
    }

    public Overlay show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        View view = LayoutInflater.from(activity).inflate(layoutId, new FrameLayout(activity), false);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, view.getLayoutParams());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(d -> {
            if (dismissCall != null) {
                dismissCall.back();
            }
        });
        dialog.show();
        if (showCall != null) {
            showCall.back(this, view);
        }
        return this;
    }

    public void dismiss() {
        if (isShowing()) {
            // the dismiss call runs at once, before the caller goes on (the dialog's own listener is posted)
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            if (dismissCall != null) {
                dismissCall.back();
            }
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public interface ShowCall {
        void back(Overlay overlay, View view);
    }
}
