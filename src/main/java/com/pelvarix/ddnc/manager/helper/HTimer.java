/*
 * Cancels a CountDownTimer when one is given, so callers can release a timer field that may still
 * be null.
 */
package com.pelvarix.ddnc.manager.helper;

import android.os.CountDownTimer;

/**
 * Timer helpers.
 */
public class HTimer {

    public static void releaseTimer(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }
}
