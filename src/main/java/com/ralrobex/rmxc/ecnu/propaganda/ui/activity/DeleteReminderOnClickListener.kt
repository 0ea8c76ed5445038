/*
 * Removes a notice's reminder on a throttled click. It deletes the local calendar event, asks the
 * server to drop the reminder, restores the no-reminder labels and updates NoticeActivity's
 * companion flags, undoing what AddReminderOnClickListener sets up.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.media.util.getLastClickTime
import app.media.util.setLastClickTime
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.net.HttpNet
import com.ralrobex.rmxc.ecnu.propaganda.utils.calendar.deleteEvent

class DeleteReminderOnClickListener
(private val clickView: View, private val time: Long, private val activity: NoticeActivity,private val noticeId:String) :
    View.OnClickListener {

    override fun onClick(it: View) {
        val currentClickTime = System.currentTimeMillis()
        val lastClickTime = clickView.getLastClickTime()
        // This uses the same gate as the add listener: more than time milliseconds since the
        // stored click, or a Checkable view.
        if (currentClickTime - lastClickTime > time || clickView is Checkable) {
            clickView.setLastClickTime(currentClickTime)
            deleteEvent(activity, noticeId)
            // The screen updates right after this call, because the result callback is empty.
            HttpNet.delNotice(NoticeActivity.getNoticeId(activity)!!) {

            }
            activity.showToast("已删除")
            activity.findViewById<TextView>(R.id.tv_time_release).visibility =
                View.GONE
            activity.findViewById<TextView>(R.id.tv_time_tip).visibility =
                View.VISIBLE
            NoticeActivity.setReminderSet(activity,false)
            NoticeActivity.setNoticeChanged(activity,true)
        }
    }

}
