package com.pelvarix.ddnc.farm.model;

import com.pelvarix.ddnc.model.BaseVm;

/**
 * The farm account (LoaderFarm.getAccountInfo); no field is read.
 */
public class VmAccountInfo extends BaseVm {}
