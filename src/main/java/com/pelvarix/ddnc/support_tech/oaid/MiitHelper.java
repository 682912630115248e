package com.pelvarix.ddnc.support_tech.oaid;

import android.content.Context;
import android.provider.Settings;

/**
 * Device id holder. The OAID service is not available, so the id is the device's ANDROID_ID.
 */
public class MiitHelper {
    private static final MiitHelper INSTANCE = new MiitHelper();
    private String oaid;

    public static MiitHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called with a context before the id is needed; until then it is null.
     */
    public void init(Context context) {
        oaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
