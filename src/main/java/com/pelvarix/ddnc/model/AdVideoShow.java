package com.pelvarix.ddnc.model;

/**
 * Ad slot switches (VmConfig.adVideoShow); no field is read.
 */
public class AdVideoShow extends BaseVm {}
