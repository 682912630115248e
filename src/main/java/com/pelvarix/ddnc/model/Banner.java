package com.pelvarix.ddnc.model;

/**
 * A banner entry (LoaderConfig.getBannerList); no field is read.
 */
public class Banner extends BaseVm {}
