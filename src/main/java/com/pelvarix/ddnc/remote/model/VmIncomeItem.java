/*
 * One income record with total, apprentice, disciple and partner amounts plus its creation time.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

public class VmIncomeItem extends BaseVm {

  //总计
  public int total;
  //徒弟进贡
  public int prenticeMoney;
  //徒孙进贡
  public int discipleMoney;
  //合伙人获得进贡
  public int partnerMoney;
  //创建时间
  public long createTime;

}
