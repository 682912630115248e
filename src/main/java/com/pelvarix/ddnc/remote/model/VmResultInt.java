/*
 * Wraps a single integer result from a server call.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmResultInt extends BaseVm {

  public int result;
}
