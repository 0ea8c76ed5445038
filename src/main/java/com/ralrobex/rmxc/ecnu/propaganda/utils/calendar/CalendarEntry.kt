/*
 * Holds a calendar time and an optional event id; hasEventId is true only when built with an id,
 * otherwise eventId stays 0.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.calendar

class CalendarEntry {
    var time: Long = 0L
    var eventId: Long = 0L
    val hasEventId: Boolean

    constructor(hasEventId: Boolean) {
        this.hasEventId = hasEventId
    }

    constructor(time: Long) : this(false) {
        this.time = time
    }

    constructor(time: Long, id: Long) : this(true) {
        this.time = time
        this.eventId = id
    }
}
