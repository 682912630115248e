/*
 * Dismisses an overlay only when it is non-null and still showing, so a repeated or late dismiss
 * call does nothing.
 */
package com.pelvarix.ddnc.views.overlay.common;

import com.android.base.view.Overlay;

/** Safe overlay dismissal. */
public class HOverlay {

    public static void dismiss(Overlay overlay) {
        if (overlay != null && overlay.isShowing()) {
            overlay.dismiss();
        }
    }
}
