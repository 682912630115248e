/*
 * Water-count text plus a list of detailed water records.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

import java.util.ArrayList;

public class VmMyDrop extends BaseVm {

    /**
     * Held as a String here, unlike the int count in each record.
     */
    public String waterCount;
    public ArrayList<DropItemLists> detailList;

    public static class DropItemLists extends BaseVm {
        public String description;
        public int count;
        public int userId;
        public long createTime;
        public int type;
        public int subType;
    }


}
