package com.android.base.controller;

import android.os.Bundle;

/**
 * Stand-in for the maker's base library (not served): a lazily made single instance.
 */
public abstract class AbstractSingleTon<T> {

    private T instance;

    protected abstract T newObj(Bundle bundle);

    public synchronized T getInstance() {
        if (instance == null) {
            instance = newObj(null);
        }
        return instance;
    }
}
