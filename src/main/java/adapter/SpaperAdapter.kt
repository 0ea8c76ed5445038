/*
 * Binds newspaper feed items into item_spaper_feed rows. Typed items get a red style with an alarm
 * icon and a continue label; the others get a plain white style.
 */
package adapter

import android.graphics.Color
import android.widget.TextView
import com.ralrobex.news.propaganda.bean.NewspaperFeedData
import com.ralrobex.rmxc.ecnu.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SpaperAdapter(data: MutableList<NewspaperFeedData>?) : BaseQuickAdapter<NewspaperFeedData, BaseViewHolder>(R.layout.item_spaper_feed, data) {
    override fun convert(helper: BaseViewHolder, item: NewspaperFeedData) {
        helper?.setText(R.id.tv_title, item.stitle)
        helper?.setText(R.id.tv_time, item.pubAgo)
        // Only typed items get this styling. Other items get the layout's own look back, as a
        // recycled row may have shown a typed item.
        if (item.isType) {
            val left = mContext.getResources().getDrawable(R.mipmap.img_alarm_white)
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
            // minimum size first; without them the icon would not show.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight())
            val tvTime = helper.itemView.findViewById<TextView>(R.id.tv_time);
            tvTime.setCompoundDrawables(left, null, null, null);
            helper.setTextColor(R.id.tv_title, Color.WHITE)
            helper.setTextColor(R.id.tv_time, Color.WHITE)
            helper.setTextColor(R.id.tv_query,Color.parseColor("#C8102C"))
            helper.setText(R.id.tv_query, "继续查看")
            helper.setBackgroundRes(R.id.tv_query,R.drawable.bg_spaper_item_text_selector)
            helper.setBackgroundColor(R.id.ll_spaper,Color.parseColor("#C8102C"))
        } else {
            // The icon is removed with null drawables rather than by hiding tv_time, which still
            // shows the age text.
            helper.itemView.findViewById<TextView>(R.id.tv_time).setCompoundDrawables(null, null, null, null);
            helper.setTextColor(R.id.tv_title, Color.parseColor("#333333"))
            helper.setTextColor(R.id.tv_time, Color.parseColor("#999999"))
            // Empty text and background resource 0 leave tv_query blank, with no background.
            helper.setText(R.id.tv_query, "")
            helper.setBackgroundRes(R.id.tv_query, 0)
            helper.setBackgroundColor(R.id.ll_spaper, Color.WHITE)
        }
    }
}
