package com.pelvarix.ddnc.model;

/**
 * Iron egg change settings (VmConfig.circleTime); no field is read.
 */
public class CircleTime extends BaseVm {}
