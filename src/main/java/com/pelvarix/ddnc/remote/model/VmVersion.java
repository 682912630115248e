package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

/**
 * The version check answer (LoaderUser.checkVersion); no field is read.
 */
public class VmVersion extends BaseVm {}
