package com.pelvarix.ddnc.remote.model;

import com.android.base.helper.Pref;
import com.pelvarix.ddnc.model.AdVideoShow;
import com.pelvarix.ddnc.model.BaseVm;
import com.pelvarix.ddnc.model.CircleGold;
import com.pelvarix.ddnc.model.CircleRewardGold;
import com.pelvarix.ddnc.model.CircleTime;
import com.pelvarix.ddnc.model.GoldenEgg;
import com.pelvarix.ddnc.model.VmGold;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembered under its class name via rememberKey.
 */
public class VmConfig extends BaseVm implements Pref.Rememberable {

  //是否是审核模式
  public boolean marketReview;
  //是否提现页商品充值中心
  public boolean duiba;
  // 金币中心提示预览
  public boolean noticeBoard;
  //   double 倍 活动 入口是否开启
  public boolean entry;
  // 直播 是否开启
  public boolean zhibo;
  // 更多金币 页面 (猪猪转盘视频赚取金币)
  public ArrayList<VmPage> treasurePages;
  // 料理桌上个，抽点页面天数
  public int ttdrawCountDown;
  // 缺省的当前页赚取金币
  public int firstPageGold;
  // 广告间隔
  public int adSpaceCount = 5;
  // 轮播抽点秒
  public int countDown = 3100;
  //无cd连续点击赚金币准备秒数
  public int earnFast;
  //广播信息奖励,决定是量牛还是八级
  public int noticeAward = 20;
  // 铁蛋变身 参数
  public ArrayList<CircleTime> circleTime;
  // 轮播抽点显示铁蛋还是金蛋
  public CircleRewardGold.CircleGoldenEgg goldenEggCount;
  // 铁蛋参数
  public ArrayList<CircleGold> circleGold;
  // 金币饼干 参数
  public ArrayList<GoldenEgg> goldenEgg;
  //金币界面 轮播抽点页面 是否退出弹视频    0-- 双倍  1----四倍 2 ---- 六倍
  public int closeWinVideo;
  //金币界面 展示红包活动 1------  8级猪 ，2--------量牛
  public int redbagPosition;
  //金币界面 下雨热区  0------ 微信抽点 ，1--------金币 ； 2---------金币下雨奖励
  public int redbagHotZone;
  //金币界面 微信抽点 1------  微信抽点显示 ，2--------量牛 ; 3----------金币
  public int wechatEarn;
  //百宝箱视频激励 费重点完成个级
  public int videoAwardCount;
  //百宝箱抽点一直显示几个
  public int[] firstPageWin;
  //广告位开关
  public AdVideoShow adVideoShow;
  //高低价显示  false----- 低 true----- 高
  public boolean winStyle;
  //更多金币额外增加金额
  public List<VmGold> extraGold;



  /**
   * A stored "ismarket" value of true forces review mode on. A false value leaves the server-sent
   * marketReview unchanged.
   */
  public boolean getMargetReView() {
      boolean isMarket = Pref.getBoolean("ismarket", false);
      if (isMarket){
          marketReview = isMarket;
      }
      return marketReview;
  }

  @Override
  public Pref.Rememberable remember() {
    return Pref.remember(this);
  }

  @Override
  public Pref.Rememberable forget() {
    return Pref.forget(this);
  }

  @Override
  public String rememberKey() {
    return getClass().getName();
  }

  /**
   * May return null when nothing has been remembered. Use rememberedNN for a non-null value.
   */
  public static VmConfig remembered() {
    return Pref.remembered(VmConfig.class);
  }
  /**
   * Non-null variant. The defaults include adSpaceCount 5, countDown 3100 and noticeAward 20.
   */
  public static VmConfig rememberedNN() {
    VmConfig config = Pref.remembered(VmConfig.class);
    return config == null ? new VmConfig() : config;
  }
}
