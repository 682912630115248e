package com.android.base.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's base library (not served): models kept in memory for the session.
 */
public class RAMModels {

    private static final RAMModels INSTANCE = new RAMModels();

    private final Map<String, Object> models = new HashMap<>();

    public static RAMModels getInstance() {
        return INSTANCE;
    }

    public void clear() {
        models.clear();
    }
}
