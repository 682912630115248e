/*
 * Fixed UI strategy: the second tab is LUCKY, the color is colorAccent, operating content is
 * shown, and strategy is on.
 */
package com.pelvarix.ddnc.data.pkguidata;

import com.pelvarix.ddnc.R;
import com.pelvarix.ddnc.interfaces.PkgUiStrategyInterface;
import com.pelvarix.ddnc.model.Tab;

public class UiCurrent implements PkgUiStrategyInterface {

    @Override
    public Tab secondTab() {
        return Tab.LUCKY;
    }

    @Override
    public int color() {
        return R.color.colorAccent;
    }

    @Override
    public boolean isShowOperating() {
        return true;
    }

    @Override
    public boolean strategy() {
        return true;
    }
}
