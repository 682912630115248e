/*
 * Data holder wrapping the invite list as Share entries.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

import java.util.List;

public class InviteMode extends BaseVm {
    public List<Share> invite;
}
