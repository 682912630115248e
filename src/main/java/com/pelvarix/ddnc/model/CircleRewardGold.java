package com.pelvarix.ddnc.model;

/**
 * Egg reward settings; no field is read.
 */
public class CircleRewardGold extends BaseVm {

    /**
     * Nested egg settings inside the reward settings; no field is read.
     */
    public static class CircleGoldenEgg extends BaseVm {
    }
}
