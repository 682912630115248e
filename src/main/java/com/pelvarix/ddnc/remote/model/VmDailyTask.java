/*
 * Holds two daily-task reward amounts, as their comments label them.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmDailyTask extends BaseVm {

  // 种猪奖励
  public int ppbReward;
  // 人气奖励
  public int rateReward;

}
