/*
 * Binds announcement feed items into item_notice rows: publisher, title with an optional sticky
 * icon, age text, alarm icon and a row of tag chips. Each optional view is set both ways on every
 * bind, since rows are recycled and would otherwise keep the previous item's state.
 */
package adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralrobex.news.propaganda.bean.AnnouncementFeedBean
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.utils.wiget.FlowLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import android.view.LayoutInflater

class NoticeAdapter(data: List<AnnouncementFeedBean>, val context: Context) : BaseQuickAdapter<AnnouncementFeedBean, BaseViewHolder>(R.layout.item_notice, data) {
    override fun convert(helper: BaseViewHolder, item: AnnouncementFeedBean) {
        if (item.publisher.isNullOrEmpty()) {
            // With no publisher, the source view is removed from the layout rather than left
            // blank.
            helper.setGone(R.id.tv_source, false)
        } else {
            helper.setText(R.id.tv_source, item.publisher)
            helper.setVisible(R.id.tv_source, true)
        }
        if (item.isStick) {
            helper.setVisible(R.id.iv_sticky, true)
            // leading spaces leave room for the sticky icon
            helper.setText(R.id.tv_title, "           " + item.title)
        } else {
            // Here the sticky icon is hidden as GONE, and the title gets no padding spaces.
            val iv = helper.itemView.findViewById<ImageView>(R.id.iv_sticky)
            iv.visibility = View.GONE
            helper?.setText(R.id.tv_title, item.title)
        }
        helper?.setText(R.id.tv_time, item.pubAgo)
        if (item.isNotice) {
            helper.setVisible(R.id.iv_alarm, true)
        } else {
            helper.setVisible(R.id.iv_alarm, false)
        }

        val flowLayout = helper.itemView.findViewById<FlowLayout>(R.id.flow_layout)
        if (item.tags.isNullOrEmpty()) {
            flowLayout.visibility = View.GONE

        } else {
            // Old chips are cleared first, or a recycled row would add to the previous item's
            // tags.
            flowLayout?.removeAllViews()
            // Empty pieces are dropped, so "a,,b" gives two chips, a and b.
            item.tags?.split(",")?.filter { it != "" }?.forEach {
                val tagView = LayoutInflater.from(context).inflate(R.layout.item_notice_item_flow,
                        flowLayout, false) as TextView
                tagView.text = it
                flowLayout.addView(tagView)
            }
            flowLayout.visibility = View.VISIBLE
        }
    }
}
