package com.pelvarix.ddnc.model;

/**
 * Iron egg settings (VmConfig.circleGold); no field is read.
 */
public class CircleGold extends BaseVm {}
