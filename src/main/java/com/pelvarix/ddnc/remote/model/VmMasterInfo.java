/*
 * Master name and photo URL, which default to empty strings rather than null.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmMasterInfo extends BaseVm {

    public String nickName = "";
    public String photoUrl = "";
}
