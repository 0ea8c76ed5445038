package adapter

import com.ralrobex.news.propaganda.bean.RecommendBean
import com.ralrobex.rmxc.ecnu.R
import f.c.a.c.a.c_2
import f.c.a.c.a.e_2

/**
 * The list may be null. It is handed to the base class unchanged.
 */
class VideoRecommendAdapter(data: MutableList<RecommendBean>?) : c_2<RecommendBean, e_2>(R.layout.item_video_recommend, data) {
    override fun C(helper: e_2, item: RecommendBean) {
        val itemView = helper.itemView
        helper.N(R.id.tv_title, item.title)
        helper.N(R.id.tv_time, item.time)
    }
}
