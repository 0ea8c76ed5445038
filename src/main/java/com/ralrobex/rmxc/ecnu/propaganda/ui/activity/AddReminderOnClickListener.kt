/*
 * Shows a bottom-sheet date-and-time picker when the view is clicked, and on confirmation records
 * a reminder for the notice. The chosen time goes into a local calendar event, a server request
 * and the notice screen's labels. NoticeActivity's companion flags are then set to mark that a
 * reminder exists and that the notice changed. Clicks are throttled by a timestamp stored on
 * clickView.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.TextView
import app.media.util.getLastClickTime
import app.media.util.setLastClickTime
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.net.HttpNet
import com.ralrobex.rmxc.ecnu.propaganda.utils.calendar.Util
import com.ralrobex.rmxc.ecnu.propaganda.utils.calendar.addEvent
import java.util.Calendar
import java.util.Date

/**
 * clickView carries the throttle timestamp, time is the minimum gap in milliseconds between
 * accepted clicks, and noticeId is passed to addEvent.
 */
class AddReminderOnClickListener
(private val clickView: View, private val time: Long, private val activity: NoticeActivity,private val noticeId:String) :
    View.OnClickListener {

    override fun onClick(it: View) {
        val currentClickTime = System.currentTimeMillis()
        val lastClickTime = clickView.getLastClickTime()
        // A click passes when more than time milliseconds separate it from the stored timestamp;
        // Checkable views skip the throttle. For example, with time 500 and a last click at 1000,
        // a click at 1400 is ignored and one at 1600 passes.
        if (currentClickTime - lastClickTime > time || clickView is Checkable) {
            // The picker built below shows year, month, day, hour and minute with seconds hidden.
            // Its wheels wrap around, and tapping outside does not dismiss it.
            clickView.setLastClickTime(currentClickTime)
            //时间选择器
            val pvTime = TimePickerBuilder(
                activity,
                object : OnTimeSelectListener {
                    @SuppressLint("SetTextI18n")
                    override fun onTimeSelect(
                        date: Date?,
                        v: View?
                    ) {//选中事件回调

                        // The selected moment's epoch milliseconds feed both the calendar event
                        // and the server request.
                        val endTime = date!!.time
                        //添加日历事件
                        addEvent(activity, noticeId, endTime, "示例校园")
                        // The server request uses the id held by NoticeActivity, not the noticeId
                        // field, and its result callback is empty.
                        HttpNet.addNotice(NoticeActivity.getNoticeId(activity)!!, Util.getDate2(endTime)) {

                        }
                        activity.showToast("添加成功")
                        // Hiding the tip and showing the formatted time puts the screen into its
                        // reminder-set state; DeleteReminderOnClickListener reverses both.
                        activity.findViewById<TextView>(R.id.tv_time_tip).visibility =
                            View.GONE
                        activity.findViewById<TextView>(R.id.tv_time_release).text =
                            Util.formatTime(endTime)
                        activity.findViewById<TextView>(R.id.tv_time_release).visibility =
                            View.VISIBLE
                        // These are the same companion flags that the delete listener sets.
                        NoticeActivity.setReminderSet(activity,true)
                        NoticeActivity.setNoticeChanged(activity,true)
                    }
                })
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(18)
                .setTitleText("设置提醒")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setItemVisibleCount(6)
                .isDialog(true)
                .setSubmitColor(Color.parseColor("#1A66FF"))
                .setCancelColor(Color.parseColor("#1A66FF"))
                .setTitleBgColor(Color.parseColor("#F7F5F6"))
                .setBgColor(Color.WHITE)
                .setDate(Calendar.getInstance().apply {
                    // The wheels open at the current moment.
                    time = Date(System.currentTimeMillis())
                })
                .setLabel(
                    "年",
                    "月",
                    "日",
                    "时",
                    "分",
                    "秒"
                ).isCenterLabel(true)
                .build()
            //设置底部弹出
            val mDialog: Dialog = pvTime.dialog
            // The picker's container fills the width and sits at the bottom, and the window is
            // moved to the bottom with a slide animation. All of this happens before show, so the
            // first display already uses it.
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            val dialogWindow = mDialog.window
            val xiu = pvTime.dialogContainerLayout
            xiu.layoutParams = params
            dialogWindow!!.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            pvTime.show()
        }
    }

}
