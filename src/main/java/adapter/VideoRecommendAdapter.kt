/*
 * Fills each item_video_recommend row with a RecommendBean's title in tv_title and its time in
 * tv_time; nothing else in the row changes on bind.
 */
package adapter

import com.ralrobex.news.propaganda.bean.RecommendBean
import com.ralrobex.rmxc.ecnu.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VideoRecommendAdapter(data: MutableList<RecommendBean>?) : BaseQuickAdapter<RecommendBean, BaseViewHolder>(R.layout.item_video_recommend, data) {
    override fun convert(helper: BaseViewHolder, item: RecommendBean) {
        val itemView = helper.itemView
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_time, item.time)
    }
}
