package adapter

import android.graphics.Color
import android.widget.TextView
import com.ralrobex.news.propaganda.bean.NewspaperFeedData
import com.ralrobex.rmxc.ecnu.R
import f.c.a.c.a.c_2
import f.c.a.c.a.e_2

class SpaperAdapter(data: MutableList<NewspaperFeedData>?) : c_2<NewspaperFeedData, e_2>(R.layout.item_spaper_feed, data) {
    override fun C(helper: e_2, item: NewspaperFeedData) {
        helper?.N(R.id.tv_title, item.stitle)
        helper?.N(R.id.tv_time, item.pubAgo)
        // Only typed items get this styling. Other items are bound with title and time alone.
        if (item.isType) {
            val left = x.getResources().getDrawable(R.mipmap.img_alarm_white)
            // setCompoundDrawables draws using the drawable's bounds, so the bounds must be set
            // first or nothing is drawn.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight())
            val tvTime = helper.itemView.findViewById<TextView>(R.id.tv_time);
            tvTime.setCompoundDrawables(left, null, null, null);
            helper.O(R.id.tv_title, Color.WHITE)
            helper.O(R.id.tv_time, Color.WHITE)
            helper.O(R.id.tv_query,Color.parseColor("#C8102C"))
            helper.N(R.id.tv_query, "继续查看")
            helper.r(R.id.tv_query,R.drawable.bg_spaper_item_text_selector)
            helper.q(R.id.ll_spaper,Color.parseColor("#C8102C"))
        }
    }
}
