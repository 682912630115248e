package com.pelvarix.ddnc.farm.model;

import com.pelvarix.ddnc.model.BaseVm;

/**
 * A KingKong entry (LoaderConfig.getKingKong); no field is read.
 */
public class KingKong extends BaseVm {}
