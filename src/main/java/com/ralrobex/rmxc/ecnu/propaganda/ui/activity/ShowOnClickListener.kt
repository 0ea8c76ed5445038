/*
 * Opens the notice detail through showDetail on NoticeActivity's companion, at most once per
 * throttle window, using the same click gate as the other listeners in this package.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.activity

import android.view.View
import android.widget.Checkable
import app.media.util.getLastClickTime
import app.media.util.setLastClickTime

class ShowOnClickListener
(private val clickView: View, private val time: Long, private val activity: NoticeActivity) :
    View.OnClickListener {

    override fun onClick(it: View) {
        val currentClickTime = System.currentTimeMillis()
        val lastClickTime = clickView.getLastClickTime()
        // For example, with time 300 and a last click at 2000, a tap at 2200 is dropped and one at
        // 2400 passes.
        if (currentClickTime - lastClickTime > time || clickView is Checkable) {
            clickView.setLastClickTime(currentClickTime)
            NoticeActivity.apply {
                showDetail(activity)
            }
        }
    }


}
