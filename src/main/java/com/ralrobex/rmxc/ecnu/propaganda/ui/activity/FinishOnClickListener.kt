/*
 * Closes the notice screen on a throttled click, but only when isReady on NoticeActivity's
 * companion returns true.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.activity

import android.view.View
import android.widget.Checkable
import app.media.util.getLastClickTime
import app.media.util.setLastClickTime

class FinishOnClickListener
(private val clickView: View,private val time: Long,private val activity: NoticeActivity) :
    View.OnClickListener {

    override fun onClick(it: View) {
        val currentClickTime = System.currentTimeMillis()
        val lastClickTime = clickView.getLastClickTime()
        // A click is accepted when more than time milliseconds have passed since the timestamp
        // stored on clickView; Checkable views are always accepted.
        if (currentClickTime - lastClickTime > time || clickView is Checkable) {
            clickView.setLastClickTime(currentClickTime)
            // apply on the companion lets isReady be called unqualified.
            NoticeActivity.apply {
                if (isReady(activity)) {
                    activity.finish()
                }
            }
        }
    }

}
