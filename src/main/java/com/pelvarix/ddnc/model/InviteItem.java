package com.pelvarix.ddnc.model;

/**
 * The invite link (LoaderConfig.getInviteUrl); no field is read.
 */
public class InviteItem extends BaseVm {}
