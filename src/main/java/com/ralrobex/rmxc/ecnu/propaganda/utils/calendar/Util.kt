package com.ralrobex.rmxc.ecnu.propaganda.utils.calendar

import com.ralrobex.rmxc.ecnu.propaganda.utils.formatDate

/**
 * Time texts of the notice reminder: getDate2 is the form sent to the server, formatTime the one
 * shown on screen.
 */
object Util {
    fun getDate2(time: Long): String = formatDate(time, "yyyy-MM-dd HH:mm:ss")

    fun formatTime(time: Long): String = formatDate(time)
}
