package com.pelvarix.ddnc.model;

/**
 * Gold biscuit settings (VmConfig.goldenEgg); no field is read.
 */
public class GoldenEgg extends BaseVm {}
