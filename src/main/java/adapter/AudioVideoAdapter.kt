/*
 * Binds NewsBean items to item_audio_video_layout rows. It hides tv_time and fills the ll_new
 * block with the item's sum, duration and time instead.
 */
package adapter

import android.view.View
import android.widget.TextView
import com.ralrobex.news.propaganda.bean.NewsBean
import com.ralrobex.rmxc.ecnu.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AudioVideoAdapter( data: List<NewsBean>?) : BaseQuickAdapter<NewsBean, BaseViewHolder>(R.layout.item_audio_video_layout, data) {
    override fun convert(helper: BaseViewHolder?, item: NewsBean) {
        val itemView = helper?.itemView
        val tvTime = itemView?.findViewById<TextView>(R.id.tv_time)
        // tv_time is looked up directly and hidden on every bind, so no row shows it.
        tvTime?.visibility=View.GONE
        helper?.setVisible(R.id.ll_new,true)
        helper?.setText(R.id.tv_video_sum,item.sum)
        helper?.setText(R.id.tv_video_sum,item.sum)
        helper?.setText(R.id.tv_duration,item.duration)
        helper?.setText(R.id.tv_new_time,item.time)
    }

}
