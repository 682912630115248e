/*
 * Watches for the system broadcast that closes system dialogs and, when its reason is the home
 * key, calls every registered home-press listener. The listener list is static and kept separately
 * from the receiver, so listeners stay registered across register/unregister cycles. register
 * keeps at most one receiver instance alive through this class.
 */
package com.pelvarix.ddnc.component.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.base.utils.Str;

import java.util.ArrayList;
import java.util.List;

public class ReceiverHomeWatcher extends BroadcastReceiver {
    private static ReceiverHomeWatcher mHomeKeyReceiver;
    /**
     * Adding does not check for duplicates: a listener added twice is called twice, and remove
     * drops one occurrence.
     */
    private static List<OnHomePressListener> listeners = new ArrayList<>();

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
    private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // A broadcast without a reason extra is ignored.
            if (Str.empty(reason)) {
                return;
            }
            // Only "homekey" acts. "recentapps" is a deliberate no-op, and "lock", "assist" or any
            // other reason matches no case.
            switch (reason) {
                case SYSTEM_DIALOG_REASON_HOME_KEY:
                    for (OnHomePressListener listener : listeners) {
                        if (listener != null) listener.onHomePress();
                    }
                    break;
                case SYSTEM_DIALOG_REASON_RECENT_APPS:
                    break;
            }
        }
    }

    /**
     * Any earlier instance is unregistered first, so repeated calls do not leave several receivers
     * registered.
     */
    public static void register(Context context) {
        if (mHomeKeyReceiver != null) {
            unregister(context);
        }
        mHomeKeyReceiver = new ReceiverHomeWatcher();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, filter);
    }

    /**
     * The reference is dropped even if unregisterReceiver throws, for example when it is given a
     * context different from the one used to register.
     */
    public static void unregister(Context context) {
        if (mHomeKeyReceiver != null) {
            try {
                context.unregisterReceiver(mHomeKeyReceiver);
                mHomeKeyReceiver = null;
            } catch (Exception e) {
                mHomeKeyReceiver = null;
            }
        }
    }

    public interface OnHomePressListener {
        void onHomePress();
    }

    public static void add(OnHomePressListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public static void remove(OnHomePressListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

}
