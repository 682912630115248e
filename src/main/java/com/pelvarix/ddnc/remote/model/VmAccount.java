/*
 * Account summary from the homepage call: profile fields plus amount counters held as long and
 * int.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmAccount extends BaseVm {

    public String nickName;
    public String photoUrl;
    public long todayAmount;
    public long hashRate;
    public int goldAmount;
    public long dec;
    public String userId;
}
