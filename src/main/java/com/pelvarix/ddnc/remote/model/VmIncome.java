package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

import java.util.List;

/**
 * Income overview for the invite network, covering apprentices, disciples, partners and the
 * master.
 */
public class VmIncome extends BaseVm {

  //徒弟数
  public int apprenticeCountToday;
  //徒孙数
  public int discipleCountToday;
  //总计数量
  public int totalNum;
  //师傅
  public Master master;
  // 完成 mast due 的宝箱进度
  public BonusDragonSchedule bonusDragonSchedule;
  // 有效好友信息
  public int validFriendNum;
  //今日收益
  public Today today;
  //昨日信息
  public Yesterday yesterday;
  //阶梯收益 显示
  public Ladder ladder;
  //好友之间信息
  public List<VmApprenticeIndex> friendList;
  //今日新增合伙人==总合伙人数量
  public int partnerFriendsCountToday;
  //合伙人总收益
  public long partnerTotalIncome;
  //总计
  public CountDay countDay;

  /**
   * Money fields here are long but total is an int, so total does not widen with them.
   */
  public static class Today extends BaseVm {

    //徒孙金额
    public long discipleMoney;
    //徒弟金额
    public long prenticeMoney;
    //总收益
    public int total;
    //合伙人
    public long partnerMoney;
  }


  public static class Yesterday extends BaseVm {

        //徒孙
      public int discipleMoney;
      //徒弟
      public int prenticeMoney;
      //总计
      public int total;
  }

  public static class Master extends BaseVm {

    //师傅名称
    public String masterName;
    //师傅等级
    public int currentGrade;
    //师傅头像
    public String masterImg;
    //昨日德云朋友金币
    public int yesterdayGold;
    //师傅id
    public int masterId;
    //是否是 拜师或重新拜师  0 可看到信息和答题 1：可看到信息 拜师中 2：可看到信息 重新拜师
    public int status;
  }

  public static class BonusDragonSchedule extends BaseVm {

      //徒弟数量 今天
      public String prentice;
      //徒弟数量未到达3个不可开宝箱
      public String disciple;
      //需要3级满老景甲才能开宝箱喔
      public String other;
      // 开宝箱 提示文案 0---当前2.7k∕3k徒弟数(今日可用) ，1----老景甲2.3k
      public int schedule;
  }

  /**
   * Stepped income display. multiply arrives as a string.
   */
  public static class Ladder extends BaseVm{

      public int money;
      public int ladder;
      public String multiply;

  }
  public static class CountDay extends BaseVm{
      public long total;
      public long prenticeCount;
      public long discipleCount;
  }
}
