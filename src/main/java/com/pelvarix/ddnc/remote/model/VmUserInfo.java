/*
 * Basic user profile from the server: nickname, photo, phone, anonymous and restricted flags, and
 * creation time.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmUserInfo extends BaseVm {

    //昵称
    public String nickName;
    //头像
    public String photoUrl;
    //电话
    public String mobile;
    //是否为匿名用户
    public boolean isAnonymous;
    //是否违禁
    public boolean isRestricted;
    //创建时间
    public long createTime;
}
