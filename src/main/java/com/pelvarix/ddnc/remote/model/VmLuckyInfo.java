package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

/**
 * Result of a lucky draw, with a flag and an amount.
 */
public class VmLuckyInfo extends BaseVm {

  public boolean lucky;
  public int amount;
}
