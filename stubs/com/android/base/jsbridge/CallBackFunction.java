package com.android.base.jsbridge;

/**
 * Stand-in for the maker's base library (not served): the answer to a page's script.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
