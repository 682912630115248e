/*
 * Pairs a page number with a gold amount.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmPage extends BaseVm {
  public int page;
  public int gold;


}
