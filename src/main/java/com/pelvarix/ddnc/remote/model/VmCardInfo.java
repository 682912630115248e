/*
 * Card state: remaining tries, the reward, and per-button gold labels kept as strings.
 */
package com.pelvarix.ddnc.remote.model;

import com.pelvarix.ddnc.model.BaseVm;

import java.util.List;

public class VmCardInfo extends BaseVm{

    /**
     * leftTimes : 3
     * buttonGolds : ["1000","200","400"]
     * reward : 5000
     */

    public int leftTimes;
    public int reward;
    public List<String> buttonGolds;
}
