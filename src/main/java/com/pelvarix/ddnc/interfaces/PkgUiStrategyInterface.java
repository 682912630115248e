package com.pelvarix.ddnc.interfaces;

import com.pelvarix.ddnc.model.Tab;

/** UI choices that differ between app packages. */
public interface PkgUiStrategyInterface {
    Tab secondTab();

    int color();

    boolean isShowOperating();

    boolean strategy();
}
