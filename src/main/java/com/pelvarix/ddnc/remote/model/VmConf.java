/*
 * Remote app configuration with field defaults, stored and reloaded through Pref by its
 * remembering base class.
 */
package com.pelvarix.ddnc.remote.model;

import com.android.base.helper.Pref;
import com.pelvarix.ddnc.model.BaseVmAndRemember;

public class VmConf extends BaseVmAndRemember {

  //每小时有优惠
  public int hotTime = 150;
  //启动页广告超时时间
  public long splashAdTimeOut = 2200;
  //新用户一定接受临时的审核
  public boolean newUser = true;
  //广告显示间隔
  public int multiAdDistance;
  //热区是否按上次的储存LastPosition.
  public boolean remote;
  public boolean isShow = false;
  //是否显示 合伙 功能
  public boolean isPartner;
  //遐疆是否显示(true:显示,false:不显示)
  public boolean zhike;
  //展示徒弟表格时显示表格还是查看从未看表 ,是的话显示表格,false 显示从未查看
  public boolean isShowTable;
  //徒弟
  public String friendDescription = "未达到6级或未完成实名";
  //邀请页面规则描述
  public String invitePageDescription = "有效徒弟定义：徒弟猪猪等级达到6级且完成实名认证（首次提现成功即算完成实名）";
  //头条插屏是否点击获得机会
  public boolean ttDrawAdClickChance;
  public String realNameAuthentication="徒弟猪猪等级达到6级且完成实名认证（首次提现成功即算完成实名）";
  //是否提审核
    public boolean marketReview;

  /**
   * Returns the stored config, or a new instance if none is stored, so callers never get null and
   * fall back to defaults such as splashAdTimeOut 2200 and hotTime 150.
   */
  public static VmConf rememberedNN() {
    VmConf conf = Pref.remembered(VmConf.class);
    return conf == null ? new VmConf() : conf;
  }
}
