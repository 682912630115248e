/*
 * Share channel entry whose shareUrl is read only through getShareUrl, which runs it through HUrl
 * on each call.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.manager.helper.HUrl;
import com.pelvarix.ddnc.model.BaseVm;

public class Share extends BaseVm {
    public String channel;
    public String imgurl;

    private String shareUrl;
    public String getShareUrl(){
        return HUrl.with(shareUrl) .putDefault(). toUrl();
    }
}
