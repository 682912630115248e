package com.android.base.helper;

import android.app.NotificationManager;
import android.content.Context;

import com.android.base.application.BaseApp;

/**
 * Stand-in for the maker's base library (not served): system state.
 */
public class HSystem {

    public static boolean isNotificationEnabled() {
        NotificationManager nm = (NotificationManager) BaseApp.instance().getSystemService(Context.NOTIFICATION_SERVICE);
        return nm.areNotificationsEnabled();
    }
}
