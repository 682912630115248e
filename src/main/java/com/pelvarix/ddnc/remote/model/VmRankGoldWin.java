/*
 * Pairs a rank with the gold it wins.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmRankGoldWin extends BaseVm {

    public int rank;
    public int gold;

}
