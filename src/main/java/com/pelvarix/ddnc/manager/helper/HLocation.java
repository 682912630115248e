package com.pelvarix.ddnc.manager.helper;

/**
 * Holds the location listener; the app drops it when it finishes.
 */
public class HLocation {
    private static final HLocation INSTANCE = new HLocation();
    private OnGetLocationListener onGetLocationListener;

    public interface OnGetLocationListener {
        void onGet(double lat, double lon);
    }

    public static HLocation getInstance() {
        return INSTANCE;
    }

    public void removeOnGetLocationListener() {
        // Clears the only reference to the listener.
        onGetLocationListener = null;
    }
}
