package com.pelvarix.ddnc.model;

/**
 * Extra gold settings (VmConfig.extraGold); no field is read.
 */
public class VmGold extends BaseVm {}
