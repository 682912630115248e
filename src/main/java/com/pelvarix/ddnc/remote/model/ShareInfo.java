/*
 * Data holder for a user's share page: link, QR code, background, avatar and nickname.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class ShareInfo extends BaseVm {

    public String userId;
    public String shareH5;
    public String shareQrCode;
    public String bgimage;
    public String userHeadImg;
    public String nickName;
}
