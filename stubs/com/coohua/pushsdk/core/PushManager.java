package com.coohua.pushsdk.core;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's push SDK (not served): keeps and logs the user the push channels are bound to.
 */
public class PushManager {

    public static String boundUserId;

    public static void bindAll(Context context, String userId, String versionName) {
        boundUserId = userId;
        Log.d("PushManager", "bind " + userId + " " + versionName);
    }
}
