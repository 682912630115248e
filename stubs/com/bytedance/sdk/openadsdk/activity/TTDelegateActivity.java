package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's delegate activity (not served); HActivityLifecycle compares its name.
 */
public class TTDelegateActivity extends Activity {
}
