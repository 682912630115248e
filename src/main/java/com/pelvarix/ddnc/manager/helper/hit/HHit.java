/*
 * Sends analytics events through the SensorsData SDK. Each public method names an event and passes
 * alternating key/value pairs to track, which builds the JSON properties. appClickNeedSend also
 * flushes the SDK's queue right after tracking.
 */
package com.pelvarix.ddnc.manager.helper.hit;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/** Analytics events, each sent as one SensorsData track. */
public class HHit {

    public static void appPageView(String page) {
        track("AppPageView", "page", page);
    }

    public static void appClick(String page, String element) {
        track("AppClick", "page", page, "element", element);
    }

    public static void appClickNeedSend(String page, String element) {
        appClick(page, element);
        // Asks the SDK to upload queued events now instead of waiting for its own schedule.
        SensorsDataAPI.sharedInstance().flush();
    }

    public static void appPush(String action, String type, String content) {
        track("AppPush", "action", action, "type", type, "content", content);
    }

    public static void appUse(long start, long end, long duration) {
        track("AppUse", "start", start, "end", end, "duration", duration);
    }

    private static void track(String event, Object... keyValues) {
        try {
            JSONObject props = new JSONObject();
            // Pairs are read two at a time, so a trailing key with no value is dropped, e.g.
            // ("page", "x", "element") sends only page=x.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // Keys must be Strings or the cast throws; a null value makes JSONObject.put
                // remove the key, so that property is left out.
                props.put((String) keyValues[i], keyValues[i + 1]);
            }
            SensorsDataAPI.sharedInstance().track(event, props);
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and the event is not sent.
            e.printStackTrace();
        }
    }
}
