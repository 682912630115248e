package com.android.base.permission;

/**
 * Stand-in for the maker's base library (not served): the answer to a permission request.
 */
public interface OnRequestPermission {
    void onGranted();

    void onDenied(boolean isAlways, boolean allReject);
}
