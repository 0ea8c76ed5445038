package com.ralrobex.rmxc.ecnu.propaganda.utils.calendar.provider

/**
 * One event of the app's calendar. advanceTime is how many minutes before start the reminder
 * fires; id is the provider's event id, 0 until the event is stored or read back.
 */
class CalendarEvent(
    val title: String,
    val description: String,
    val eventLocation: String,
    val start: Long,
    val end: Long,
    val advanceTime: Int,
    val rRule: String?
) {
    var id: Long = 0L
}
