/*
 * Holds the accessKey returned by the register and bind calls in LoaderUser.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmAccessKey extends BaseVm {
    public String accessKey;
}
