/*
 * Step record with helpers that format distance, calories and active time for display.
 */
package com.pelvarix.ddnc.remote.model;

import com.android.base.helper.I18nCalendar;
import com.pelvarix.ddnc.model.BaseVm;

import java.text.DecimalFormat;

public class VmStepMessage extends BaseVm {

    public String userId;
    public int stepCount;
    public int stepTime;
    public int distance;
    public int calorie;
    public int stepReward;

    //距离
    public String getDistanceText() {
        // distance is stored in tenths of a kilometer: 123 becomes 12.3 with the suffix, and
        // trailing zeros are dropped.
        return new DecimalFormat("#.##公里").format(distance * 1.0f / 10);
    }

    //卡路里
    public String getCalorieText() {
        // calorie is likewise in tenths, so 55 becomes 5.5 with the suffix.
        return new DecimalFormat("#.##千卡").format(calorie * 1.0f / 10);
    }

    //运动时间
    public String getStepTimeText() {
        // stepTime is in minutes: 135 splits into 2 hours and 15 minutes, each padded by
        // append0Incase.
        int h = stepTime / 60;
        int min = stepTime % 60;
        return I18nCalendar.append0Incase(h) + "时" + I18nCalendar.append0Incase(min) + "分";
    }
}
