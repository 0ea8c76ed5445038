package com.ralrobex.rmxc.ecnu.propaganda.utils.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import com.ralrobex.rmxc.ecnu.propaganda.utils.calendar.provider.CalendarEvent
import com.ralrobex.rmxc.ecnu.propaganda.utils.calendar.provider.CalendarProviderManager

/**
 * 添加事件
 * @param context 上下文
 * @param title 事件标题
 * @param startTime 事件开始时间
 * @param description 事件描述
 * @param endTime 事件结束时间
 */
fun addEvent(
    context: Context,
    title: String,
    startTime: Long,
    description: String = title,
    endTime: Long = startTime + 6000
): Boolean {
    // By default endTime is 6000 ms (6 s) after startTime.
    val calendarEvent =
        CalendarEvent(title, description, "", startTime, endTime, 0, null)
    // Success means addCalendarEvent returned 0.
    return CalendarProviderManager.addCalendarEvent(context, calendarEvent) == 0
}

/**
 * 获取所有事件表及内容
 * @param context 上下文
 * @return 日程列表
 */
fun getCalendarEvents(context: Context): List<CalendarEvent> {
    val accountId = CalendarProviderManager.obtainCalendarAccountID(context)
    return CalendarProviderManager.queryAccountEvent(context, accountId)
}

/**
 * 查找相应标题的 id
 * @param context 上下文
 * @param title 事件标题
 * @return 查找结果
 */
@SuppressLint("MissingPermission")
fun findEntry(context: Context, title: String): CalendarEntry {
    val calendarEvents = getCalendarEvents(context)
    for (event in calendarEvents) {
        // Only the first event with a matching title is used, and its start becomes the entry's
        // time.
        if (event.title == title) return CalendarEntry(event.start, event.id)
    }
    // No match gives an entry with hasEventId false and time and eventId both 0.
    return CalendarEntry(false)
}

/**
 * 查找指定时间区间内是否存在该事件
 * @param context 上下文
 * @param title 事件标题
 * @param startTime 开始时间
 * @param endTime 结束时间
 * @return 查找结果
 */
fun hasEventBetween(
    context: Context,
    title: String,
    startTime: Long = 63702720000000,
    endTime: Long = 66225600000000
): Boolean {
    return CalendarProviderManager.isEventAlreadyExist(context, startTime, endTime, title)
}

/**
 * 修改相应标题的事件时间
 * @param context 上下文
 * @param titleOld 原事件标题
 * @param time 需要更改的时间
 * @return 更改结果
 */
fun updateEvent(context: Context, titleOld: String, time: Long): Boolean {
    // Only the first event with this title is moved, to a 6000 ms span. True means a match was
    // found even if the update failed, and the toast reports the outcome.
    return try {
        val calendarEvents = getCalendarEvents(context)
        for (event in calendarEvents) {
            if (event.title == titleOld) {
                // Exactly one updated row counts as success.
                if (CalendarProviderManager.updateCalendarEventTime(
                        context,
                        event.id,
                        time,
                        time + 6000
                    ) == 1
                ) {
                    Toast.makeText(context, "更新成功", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, "更新失败", Toast.LENGTH_SHORT).show()
                }
                return true
            }
        }
        false
    } catch (e: Exception) {
        // Any exception, including one from the query, yields false.
        false
    }
}

/**
 * 删除相应标题的事件
 * @param context 上下文
 * @param title 事件标题
 */
fun deleteEvent(context: Context, title: String) {
    val calendarEvents = getCalendarEvents(context)
    for (event in calendarEvents) {
        if (event.title == title) {
            // Every event with this title is deleted, whereas updateEvent stops at the first.
            CalendarProviderManager.deleteCalendarEvent(context, event.id)
        }
    }
}
