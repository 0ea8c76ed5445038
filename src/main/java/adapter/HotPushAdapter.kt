/*
 * Binds hot-push feed rows: a background image from the first thumbnail, the title, author and
 * age, a like count that is hidden at zero, and comma-separated tags laid out in a flow layout.
 * The flowLayout field points at the row being bound, so addTag must only run inside convert,
 * after that field is set.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.news.propaganda.bean.HotPushFeedData
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.utils.GuideUtils
import com.ralrobex.rmxc.ecnu.propaganda.utils.glide.GlideHelper
import com.ralrobex.rmxc.ecnu.propaganda.utils.wiget.FlowLayout
import com.ralrobex.rmxc.ecnu.tech.app.MyApplication

class HotPushAdapter(data: MutableList<HotPushFeedData>?) :
    BaseQuickAdapter<HotPushFeedData, BaseViewHolder>(R.layout.item_hotpush_feed, data) {

    private var flowLayout :FlowLayout? = null

    override fun convert(helper: BaseViewHolder, item: HotPushFeedData?) {
        val iv = helper.itemView.findViewById<ImageView>(R.id.iv_bg)
        // Requires a non-null item with at least one thumbnail; otherwise this line throws.
        GuideUtils.loadImage(iv, item!!.thumbs.get(0).picUrl)
        helper.setText(R.id.tv_title, item.stitle)
        helper?.setText(R.id.tv_name, item.author)
        helper?.setText(R.id.tv_time, item.pubAgo)
        helper?.setText(R.id.tv_zan, item.praiseCnt.toString())
        if (item.praiseCnt == 0){
            helper.setVisible(R.id.iv_zan, false)
            helper.setVisible(R.id.tv_zan, false)
        }else{
            helper.setVisible(R.id.iv_zan, true)
            helper.setVisible(R.id.tv_zan, true)
        }
        helper?.setText(R.id.tv_title, item.stitle)
        flowLayout = helper.itemView.findViewById(R.id.flow_push)
        // Clearing first stops tags left over from the earlier item of a recycled row.
        flowLayout?.removeAllViews()
        flowLayout?.visibility = View.GONE
        // Example: the tags "a,,b" split into a, an empty piece and b; the empty piece is filtered
        // out, so two tag views are added.
        item.tags?.split(",")?.let {
            if (it.isNotEmpty()) {
                flowLayout?.visibility = View.VISIBLE
                it.filter { tag -> tag != "" }.forEach { addTag(it) }
            }
        }
    }

    private fun addTag(value:String) {
        val tv = LayoutInflater.from(mContext).inflate(R.layout.item_flow_push, flowLayout, false) as TextView
        tv.text = value
        flowLayout!!.addView(tv)
    }

    /**
     * Clearing the Glide request when the row is recycled stops a pending load from landing in a
     * reused image view.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val imageView = holder.getView<ImageView?>(R.id.iv_bg)
        imageView?.run {
            GlideHelper.withContext(MyApplication.appContext).clear(this)
        }
    }
}
