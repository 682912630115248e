package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

/**
 * The turntable data (LoaderWheel.getWheelData); no field is read.
 */
public class VmWheelData extends BaseVm {}
