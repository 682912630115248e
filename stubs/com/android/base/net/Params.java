// Stands in for the maker's base library (com.android.base, not served): request parameters.
package com.android.base.net;

import java.util.HashMap;
import java.util.Map;

public class Params {
    private final Map<String, Object> params = new HashMap<>();

    public static Params instance() {
        return new Params();
    }

    public Params put(String key, Object value) {
        if (value != null) params.put(key, value);
        return this;
    }

    public Map<String, Object> params() {
        return params;
    }
}
