package com.android.base.helper;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Stand-in for the maker's base library (not served): money texts; 10000 gold is 1 yuan, shown
 * rounded down to two decimals.
 */
public class HMoney {

    private static String format(double yuan) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(yuan);
    }

    public static String moneyYuan(long gold) {
        return format(gold / 10000d);
    }

    public static String gold2Yuan(long gold) {
        return format(gold / 10000d) + "元";
    }

    public static String gold2MoneyYuan(double yuan) {
        return format(Math.round(yuan * 10000) / 10000d) + "元";
    }

    public static String personNum(int num) {
        return num + "人";
    }
}
