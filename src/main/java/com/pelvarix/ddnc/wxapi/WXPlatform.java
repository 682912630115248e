/*
 * Starts WeChat sign-in. It reads the app id through HApi.metaData, registers the app and sends an
 * auth request. The answer arrives later through the handlers registered on WXEntryActivity.
 */
package com.pelvarix.ddnc.wxapi;

import com.pelvarix.ddnc.application.App;
import com.pelvarix.ddnc.manager.helper.HApi;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: asks WeChat for an auth code, answered through WXEntryActivity.
 */
public class WXPlatform {
    /**
     * Sent as the request state, so a response handler can tell this login's answer apart.
     */
    public static final String STATE_LOGIN = "wechat_login";
    private static final WXPlatform INSTANCE = new WXPlatform();

    public static WXPlatform instance() {
        return INSTANCE;
    }

    public static String appId() {
        return HApi.metaData("WX_APP_ID");
    }

    public void wxLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(App.instance(), appId(), false);
        api.registerApp(appId());
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for a code that grants access to the user's profile.
        req.scope = "snsapi_userinfo";
        req.state = STATE_LOGIN;
        api.sendReq(req);
    }
}
