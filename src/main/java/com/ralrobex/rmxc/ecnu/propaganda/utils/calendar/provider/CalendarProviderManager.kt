/*
 * Keeps events in one local calendar through the Android calendar provider.
 * obtainCalendarAccountID looks the calendar up by account name and creates it as a sync adapter
 * when no row matches. addCalendarEvent calls it first, then inserts the event and a reminder row
 * keyed by the new event id. The two queries share queryEvents, which turns cursor rows into
 * CalendarEvent objects with their ids set. Update and delete reach a single event by appending
 * its id to the events URI.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.calendar.provider

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * Reads and writes the events of the app's own local calendar through CalendarContract. The
 * calendar account is created on first use; every call needs the calendar permissions.
 */
object CalendarProviderManager {

    /**
     * This name is both the lookup key for the existing calendar and the account of the calendar
     * created, so changing it makes the next call create a second calendar and no longer find
     * events in the first.
     */
    private const val ACCOUNT_NAME = "ecnu@ralrobex.com"
    private const val CALENDAR_NAME = "示例校园"

    /**
     * The id of the app's calendar, created if missing; -1 when the provider is unavailable.
     */
    fun obtainCalendarAccountID(context: Context): Long {
        val resolver = context.contentResolver
        // The cursor is closed by use even on the early return; the first matching row's _ID is
        // the answer, and a null or empty cursor falls through to creating the calendar.
        resolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.ACCOUNT_NAME} = ?", arrayOf(ACCOUNT_NAME), null
        )?.use { if (it.moveToFirst()) return it.getLong(0) }
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, CALENDAR_NAME)
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME)
            put(CalendarContract.Calendars.VISIBLE, 1)
            // 0xFF1A66FF is a Long literal in Kotlin because it exceeds Int.MAX_VALUE; toInt keeps
            // the same 32 ARGB bits as a negative Int, which is the form the color column holds.
            put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF1A66FF.toInt())
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
        }
        // The provider lets only sync adapters create calendars, so the insert URI carries
        // CALLER_IS_SYNCADAPTER together with the account name and type it acts for.
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        // The returned URI ends in the new row's id; a null URI becomes -1, which addCalendarEvent
        // treats as no calendar.
        return resolver.insert(uri, values)?.let { ContentUris.parseId(it) } ?: -1L
    }

    /**
     * 0 when the event and its reminder are stored; -1 without a calendar, -2 when the insert
     * fails.
     */
    fun addCalendarEvent(context: Context, event: CalendarEvent): Int {
        // Runs the lookup on every add, so the first add also creates the calendar.
        val calendarId = obtainCalendarAccountID(context)
        if (calendarId < 0) return -1
        val values = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, event.title)
            put(CalendarContract.Events.DESCRIPTION, event.description)
            put(CalendarContract.Events.EVENT_LOCATION, event.eventLocation)
            put(CalendarContract.Events.DTSTART, event.start)
            put(CalendarContract.Events.DTEND, event.end)
            // Marks the event as having reminders, matching the reminder row added after the
            // insert.
            put(CalendarContract.Events.HAS_ALARM, 1)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            // The recurrence column is set only for repeating events; a one-time event has none.
            if (event.rRule != null) put(CalendarContract.Events.RRULE, event.rRule)
        }
        // A failed insert returns -2 before any reminder is written.
        val uri: Uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values) ?: return -2
        // The id is written back into the caller's object so the event can later be moved or
        // deleted by id.
        event.id = ContentUris.parseId(uri)
        val reminder = ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, event.id)
            // Minutes before DTSTART, e.g. advanceTime 15 alerts a quarter hour before the start.
            put(CalendarContract.Reminders.MINUTES, event.advanceTime)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        // A failed reminder insert also yields -2, but the event row inserted above stays stored.
        return if (context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) -2 else 0
    }

    /**
     * Every event of the given calendar, empty when the provider answers nothing.
     */
    fun queryAccountEvent(context: Context, calendarId: Long): List<CalendarEvent> =
        queryEvents(context, "${CalendarContract.Events.CALENDAR_ID} = ?", arrayOf(calendarId.toString()))

    /**
     * Whether an event with this title starts and ends within begin..end.
     */
    fun isEventAlreadyExist(context: Context, begin: Long, end: Long, title: String): Boolean =
        queryEvents(
            context,
            "${CalendarContract.Events.TITLE} = ? AND ${CalendarContract.Events.DTSTART} >= ? AND ${CalendarContract.Events.DTEND} <= ?",
            arrayOf(title, begin.toString(), end.toString())
        ).isNotEmpty()

    /**
     * Moves the event; returns the number of rows changed.
     */
    fun updateCalendarEventTime(context: Context, eventId: Long, start: Long, end: Long): Int {
        // Only the start and end columns are set, so title, reminder and the rest keep their
        // values.
        val values = ContentValues().apply {
            put(CalendarContract.Events.DTSTART, start)
            put(CalendarContract.Events.DTEND, end)
        }
        // The id in the URI selects the row, so no selection is passed; an unknown id changes 0
        // rows.
        return context.contentResolver.update(
            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), values, null, null
        )
    }

    /**
     * Returns the number of rows deleted.
     */
    fun deleteCalendarEvent(context: Context, eventId: Long): Int =
        context.contentResolver.delete(
            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null
        )

    /**
     * Shared by the account and duplicate queries; the projection's order fixes the column indexes
     * read below.
     */
    private fun queryEvents(context: Context, selection: String, args: Array<String>): List<CalendarEvent> {
        val list = ArrayList<CalendarEvent>()
        context.contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            arrayOf(
                CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.EVENT_LOCATION, CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND, CalendarContract.Events.RRULE
            ), selection, args, null
        )?.use {
            // Indexes 0 to 6 follow the projection; null text columns become "", RRULE may stay
            // null, and advanceTime is 0 because reminders are not read here.
            while (it.moveToNext()) {
                list.add(CalendarEvent(
                    it.getString(1) ?: "", it.getString(2) ?: "", it.getString(3) ?: "",
                    it.getLong(4), it.getLong(5), 0, it.getString(6)
                ).apply { id = it.getLong(0) })
            }
        }
        // Empty when the cursor is null or has no rows.
        return list
    }
}
