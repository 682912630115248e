package com.android.base.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * Stand-in for the maker's base library (not served): asks Android for the calendar permissions.
 */
public class HPermission {

    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private static final int REQUEST_CALENDAR = 3001;

    private static OnRequestPermission pending;

    public static void checkCalender(Activity activity, OnRequestPermission call) {
        boolean granted = true;
        for (String permission : CALENDAR) {
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            call.onGranted();
        } else {
            pending = call;
            activity.requestPermissions(CALENDAR, REQUEST_CALENDAR);
        }
    }

    public static void startSettings(Activity activity, int requestCode, OnRequestPermission call) {
        pending = call;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty answer means the request was interrupted: the pending call waits for the real one.
        if (requestCode != REQUEST_CALENDAR || pending == null || grantResults.length == 0) {
            return;
        }
        OnRequestPermission call = pending;
        pending = null;
        int denied = 0;
        boolean isAlways = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied++;
                isAlways |= !activity.shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        if (denied == 0) {
            call.onGranted();
        } else {
            call.onDenied(isAlways, denied == grantResults.length);
        }
    }

    public static void release() {
        pending = null;
    }
}
