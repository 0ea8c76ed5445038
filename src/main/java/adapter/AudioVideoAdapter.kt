package adapter

import android.view.View
import android.widget.TextView
import com.ralrobex.news.propaganda.bean.NewsBean
import com.ralrobex.rmxc.ecnu.R
import f.c.a.c.a.c_2
import f.c.a.c.a.e_2

class AudioVideoAdapter( data: List<NewsBean>?) : c_2<NewsBean, e_2>(R.layout.item_audio_video_layout, data) {
    override fun C(helper: e_2?, item: NewsBean) {
        val itemView = helper?.itemView
        // The shared time view is always hidden here. item.time is passed to tv_new_time instead.
        val tvTime = itemView?.findViewById<TextView>(R.id.tv_time)
        tvTime?.visibility=View.GONE
        helper?.R(R.id.ll_new,true)
        helper?.N(R.id.tv_video_sum,item.sum)
        helper?.N(R.id.tv_video_sum,item.sum)
        helper?.N(R.id.tv_duration,item.duration)
        helper?.N(R.id.tv_new_time,item.time)
    }

}
