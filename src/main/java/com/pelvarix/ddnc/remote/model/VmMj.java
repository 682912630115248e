/*
 * Carries a single isAndroidPass flag from the server.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmMj extends BaseVm {
  public boolean isAndroidPass;
}
