/*
 * Wraps a single result that is kept as a string, not as a number.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmResultString extends BaseVm {

  // 0---- 领取失败 ， 1----- 领取成功
  public String result;

}
