/*
 * Holds a share URL and its content text.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmShareUrl extends BaseVm {
public String url;
public String content;
}
