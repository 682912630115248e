package com.pelvarix.ddnc.model;

import com.android.base.helper.Pref;

/**
 * A model kept in Pref as JSON under its class name.
 */
public class BaseVmAndRemember extends BaseVm implements Pref.Rememberable {

    @Override
    public Pref.Rememberable remember() {
        return Pref.remember(this);
    }

    @Override
    public Pref.Rememberable forget() {
        return Pref.forget(this);
    }

    @Override
    public String rememberKey() {
        // The key is the runtime class name, so each subclass gets its own slot, and renaming a
        // class changes its key.
        return getClass().getName();
    }
}
