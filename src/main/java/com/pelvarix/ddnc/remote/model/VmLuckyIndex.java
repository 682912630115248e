/*
 * Scratch-card list model in which feed holds the cards and the type constants classify each card
 * for display. isShowAd checks the used count against adArr to decide whether an ad is due.
 */
package com.pelvarix.ddnc.remote.model;

import com.android.base.utils.Str;
import com.pelvarix.ddnc.model.BaseVm;

import java.util.List;

public class VmLuckyIndex extends BaseVm {

    public static final int TYPE_NORMAL_CARD = 0;   //普通卡片
    public static final int TYPE_LOCK_CARD = 1;     //锁定卡片
    public static final int TYPE_TASK_CARD = 2;     //任务卡片
    public int used;
    public List<VmLucky> feed;
    public int amount;
    public long countDown;
    public int scrapingCardNum;
    public List<Integer> adArr;

    /**
     * True when the current used count appears in adArr; for example adArr [2, 5] with used 5
     * gives true, since autoboxing makes contains compare Integer values.
     */
    public  boolean isShowAd(){
        return adArr.contains(used);
    }

    public static class VmLucky extends BaseVm{
        public int index;          // 卡片索引
        public int type;          // 卡片的正反
        public String url;  // 图片地址
        public int num;           // 次数
        public int limitNum;      // 限制次数
        /**
         * Any positive value marks the card locked; zero or a negative value means unlocked.
         */
        private int isUnlock;//是否加锁(锁免费)

        public boolean isLock() {
            return isUnlock > 0;
        }

        /**
         * Client-side flag only; transient keeps it out of serialized state.
         */
        public transient boolean isClickVideoBtn;

        /**
         * Checks run in order: an empty url (as Str.empty judges it) makes a task card even when
         * the card is locked, then a lock makes a lock card, else the card is normal.
         */
        public int itemType() {
            if(Str.empty(this.url)){
                return TYPE_TASK_CARD;
            }
            if(isLock()){
                return TYPE_LOCK_CARD;
            }
            return TYPE_NORMAL_CARD;
        }
    }



}
