/*
 * Receives WeChat callbacks. onCreate passes the launch intent to the WeChat API, which calls back
 * onReq or onResp. Each callback is passed to every handler registered through add, and then the
 * activity finishes. The handler list is static and shared by all instances.
 */
package com.pelvarix.ddnc.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity WeChat answers; it hands each request and response to the registered handlers.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Static, so handlers outlive any one activity. add skips a handler already present by equals,
     * and remove takes it out.
     */
    private static final List<IWXAPIEventHandler> handlers = new ArrayList<>();

    public static void add(IWXAPIEventHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void remove(IWXAPIEventHandler handler) {
        handlers.remove(handler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If WeChat cannot handle the intent, no callback follows, so the activity finishes at
        // once.
        if (!WXAPIFactory.createWXAPI(this, WXPlatform.appId(), false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Iterating a copy lets a handler remove itself during the callback without a
        // ConcurrentModificationException.
        for (IWXAPIEventHandler handler : new ArrayList<>(handlers)) {
            handler.onReq(baseReq);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        for (IWXAPIEventHandler handler : new ArrayList<>(handlers)) {
            handler.onResp(baseResp);
        }
        finish();
    }
}
