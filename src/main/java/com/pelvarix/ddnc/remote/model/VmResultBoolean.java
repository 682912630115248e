/*
 * Wraps a single boolean result from a server call.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmResultBoolean extends BaseVm {

  public boolean result;

}
