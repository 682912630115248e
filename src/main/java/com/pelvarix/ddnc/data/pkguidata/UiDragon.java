/*
 * Fixed UI strategy with exactly the same four values as UiCurrent: LUCKY tab, colorAccent,
 * operating content shown, strategy on.
 */
package com.pelvarix.ddnc.data.pkguidata;

import com.pelvarix.ddnc.R;
import com.pelvarix.ddnc.interfaces.PkgUiStrategyInterface;
import com.pelvarix.ddnc.model.Tab;

public class UiDragon implements PkgUiStrategyInterface {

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
