/*
 * Binds a video list split into sections: header items show their header text, and content items
 * show the wrapped NewsBean's summary, duration, time and optional type.
 */
package adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.news.propaganda.bean.NewsBean
import com.ralrobex.news.propaganda.bean.VideoBean
import com.ralrobex.rmxc.ecnu.R

class VideoAdapter(layoutResId: Int, sectionHeadResId: Int,  data: MutableList<VideoBean>?) : BaseSectionQuickAdapter<VideoBean, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    override fun convertHead(helper: BaseViewHolder, item: VideoBean) {
        // Only items flagged as headers set the header text.
        if (item.isHeader) {
            helper.setText(R.id.tv_head_name, item.header)
        }
    }

    override fun convert(helper: BaseViewHolder?, item: VideoBean) {
        val t: NewsBean = item.t
        helper?.apply {
            helper.run {
                setText(R.id.tv_video_sum, t.sum)
                setText(R.id.tv_duration, t.duration)
                setText(R.id.tv_time, t.time)
                setText(R.id.tv_video_sum, t.sum)
                // A null newType hides the type label, so a recycled row never shows a stale type.
                if (t.newType != null) {
                    setVisible(R.id.tv_type, true)
                    setText(R.id.tv_type, t.newType)
                } else {
                    setVisible(R.id.tv_type, false)
                }
            }
        }

    }
}
