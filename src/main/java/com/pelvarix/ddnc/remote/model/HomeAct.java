/*
 * Data holder for a home entry: text, icon, target url and a needLogin flag.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class HomeAct extends BaseVm {
    public String desc;
    public String icon;
    public String content;
    public String url;
    public boolean needLogin;
}
