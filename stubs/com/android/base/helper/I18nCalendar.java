package com.android.base.helper;

import java.util.Calendar;

/**
 * Stand-in for the maker's base library (not served): calendar values.
 */
public class I18nCalendar {

    private final Calendar calendar = Calendar.getInstance();

    public static I18nCalendar now() {
        return new I18nCalendar();
    }

    public int dayOfYear() {
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static String append0Incase(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
