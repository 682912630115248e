/*
 * Wraps the lucky task list together with its display config.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

import java.util.List;

public class VmLuckyTaskList extends BaseVm {

    public VmTaskConf taskConf;
    public List<VmLuckyTask> list ;

    public static class VmTaskConf extends BaseVm{
        public int position; //如果是0，任务前不加入小猪提示 如果是1,  任务前加入小猪提示
    }
}
