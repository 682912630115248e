/*
 * Manages one daily repeating calendar event through the CalendarContract provider.
 * addEventCheckIn inserts the event into the first visible calendar, adds an alert reminder at its
 * start time, and stores the new event id in Pref under ID_CHECK_IN. isAddedEvent and removeEvent
 * look the id up under the Pref key they are given. The provider calls run on the caller's thread
 * and need the calendar permissions.
 */
package com.pelvarix.ddnc.manager.helper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.android.base.application.BaseApp;
import com.android.base.helper.Pref;
import com.android.base.utils.Str;

import java.util.Calendar;
import java.util.TimeZone;

/** The daily check-in reminder in the device calendar; its event id is remembered in Pref under its key. */
public class HCalendar {
    public static final String ID_CHECK_IN = "calendar_check_in";

    /** Whether the remembered event still exists; with no calendar provider the remembered id decides. */
    public static boolean isAddedEvent(String id) {
        // The id is kept as a string; when none is stored the result is false and the provider is
        // not queried.
        String eventId = Pref.get(id);
        if (Str.empty(eventId)) return false;
        // DELETED=0 makes rows that are only marked deleted count as gone; a stored value that is
        // not a number makes parseLong throw.
        try (Cursor c = resolver().query(ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(eventId)),
                new String[]{Events._ID}, Events.DELETED + "=?", new String[]{"0"}, null)) {
            // A null cursor, meaning no provider answered, counts as present; otherwise any
            // matching row does.
            return c == null || c.getCount() > 0;
        }
    }

    public static void addEventCheckIn() {
        Calendar start = Calendar.getInstance();
        // Today at 09:00:00 local time; milliseconds stay as they were at the call, e.g. a call at
        // 14:23:45.678 gives 09:00:00.678.
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, calendarId());
        event.put(Events.TITLE, "签到提醒");
        event.put(Events.DESCRIPTION, "今天还没签到哦，快来ddnc领水滴吧~");
        event.put(Events.DTSTART, start.getTimeInMillis());
        // Repeating events take a DURATION instead of an end time; PT10M is ten minutes.
        event.put(Events.DURATION, "PT10M");
        // Repeats every day with no end.
        event.put(Events.RRULE, "FREQ=DAILY");
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(Events.HAS_ALARM, 1);
        Uri uri = resolver().insert(Events.CONTENT_URI, event);
        // If the insert fails, no reminder is added and no id is stored.
        if (uri == null) return;
        long eventId = ContentUris.parseId(uri);
        ContentValues reminder = new ContentValues();
        reminder.put(Reminders.EVENT_ID, eventId);
        // Zero minutes makes the alert fire at the event start.
        reminder.put(Reminders.MINUTES, 0);
        reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        resolver().insert(Reminders.CONTENT_URI, reminder);
        // Stored only after the event insert succeeds; any earlier id under this key is replaced.
        Pref.edit().putString(ID_CHECK_IN, String.valueOf(eventId)).apply();
    }

    public static void removeEvent(String id) {
        String eventId = Pref.get(id);
        if (Str.notEmpty(eventId)) {
            // Deletes by id; the Pref entry below is removed even when no id was stored.
            resolver().delete(ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(eventId)), null, null);
        }
        Pref.edit().remove(id).apply();
    }

    /** The first visible calendar of the device, else 1. */
    private static long calendarId() {
        try (Cursor c = resolver().query(Calendars.CONTENT_URI, new String[]{Calendars._ID},
                Calendars.VISIBLE + "=?", new String[]{"1"}, null)) {
            // With no visible calendar or a null cursor, calendar id 1 is used.
            return c != null && c.moveToFirst() ? c.getLong(0) : 1;
        }
    }

    private static ContentResolver resolver() {
        return BaseApp.instance().getContentResolver();
    }
}
