/*
 * One friend-list row from LoaderUser's disciple and apprentice calls.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmApprenticeIndex extends BaseVm {

    public String prenticeImg;//头像
    public String prenticeName;//名称
    public int currentGrade;
    public long createTime;//时间
}
