/*
 * Holds one reward's type and amount.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmTurnGetReward extends BaseVm {

   public int type;
   public int reward;
}
