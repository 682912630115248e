/*
 * Watering ranking data: the user's own rank, nickname, photo and score, a reward table, and the
 * todayRank and lastRank lists, each entry a DropListBody.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

import java.util.ArrayList;

public class VmDropRankList extends BaseVm {

    public static class DropListBody extends BaseVm{
        public int userId; //  # userId
        public String name; //#   # 昵称
        public String photo; // : "头像",  #头像
        public int waterCount;  // # 当前浇水量
        public int reward;  // 排名变化奖励，图中维持排名奖励 -1 表示有变化没有领取，其他表示领取的量
    }

    /**
     * Reward table; rankLast is carried beside a list of rank-to-reward pairs.
     */
    public static class Rewardconfig extends BaseVm{
        public int rankLast;
        public ArrayList<VmDropRankList.RankReward> rankReward;
    }

    /**
     * One rank and the reward given for it.
     */
    public static class RankReward extends BaseVm{
        public int rank;
        public int reward;
    }
    public int dayRank;  // # 自己的日排名
    public String nickName;  // # 自己的昵称
    public String photo;  // # 自己的头像
    public int score;  //  #自己的分数
    public Rewardconfig rewardConf;
    public ArrayList<DropListBody> todayRank;
    public ArrayList<DropListBody> lastRank;

}
