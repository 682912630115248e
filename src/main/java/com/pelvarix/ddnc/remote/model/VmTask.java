/*
 * Pairs a task id with its gold reward.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmTask extends BaseVm {

  public String taskId;
  public int gold;


}
