/*
 * Converts between epoch milliseconds and text with a new SimpleDateFormat on each call, using the
 * default locale and time zone and the pattern yyyy-MM-dd HH:mm unless another is given.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SimpleDateFormat")
fun formatDate(s: Long, pattern: String = "yyyy-MM-dd HH:mm"): String {
    val simpleDateFormat = SimpleDateFormat(pattern)
    return simpleDateFormat.format(Date(s))
}

@SuppressLint("SimpleDateFormat")
@Throws(ParseException::class)
fun parseDate(s: String, pattern: String = "yyyy-MM-dd HH:mm"): Long {
    val simpleDateFormat = SimpleDateFormat(pattern)
    return simpleDateFormat.parse(s).time
}
