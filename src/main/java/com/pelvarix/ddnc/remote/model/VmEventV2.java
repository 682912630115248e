/*
 * Carries a single integer dec value from the server.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmEventV2 extends BaseVm {

    public int dec;

}
