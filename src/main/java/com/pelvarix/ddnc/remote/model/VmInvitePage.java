/*
 * Invite page counts and rates, plus the user's master.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmInvitePage extends BaseVm {

    public int validPrenticeNum; //徒弟,
    public int validDiscipleNum;  //徒孙,
    public Master myMaster;  //师傅, # 师傅不存在时,传空字符串
    public long prenticeRate;  //徒弟人气详情,
    public long discipleRate;  //徒孙人气详情,
    public long userRate;

  /**
   * Master is an inner, non-static class, so creating one needs an enclosing VmInvitePage
   * instance.
   */
  public class Master extends BaseVm {

    public int currentGrade;
    public String masterName;  //"masterName": "微信昵称",
    public String masterImg;
    public int  yesterdayGold;  //#昨日度缘
  }
}
