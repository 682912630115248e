package com.pelvarix.ddnc.manager.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * App events posted on the default EventBus.
 */
public class HEventBus {

    /**
     * Carries no data; only subscribers registered on the default bus receive it.
     */
    public static class LoginSuccess {
    }

    public static void postLoginSuccess() {
        EventBus.getDefault().post(new LoginSuccess());
    }
}
