/*
 * One credit record: an amount, a creation time, a description and a user id.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmCreditInfo extends BaseVm {

  public long amount;
  public long createTime;
  public String description;
  public String userId;

  /**
   * Builds a fixed sample record stamped with the current time in epoch milliseconds.
   */
  public static VmCreditInfo mock() {
    VmCreditInfo info = new VmCreditInfo();
    info.amount = 100;
    info.createTime = System.currentTimeMillis();
    info.description = "随便写写";
    info.userId = "1";
    return info;
  }
}
