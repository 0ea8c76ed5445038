/*
 * Shows the user's collected items in a three-tab list, turning each server reply into Row objects
 * that one RecyclerView adapter draws. Choosing a tab records currentTab and reloads; every reply
 * handler is wrapped by forTab, so only the tab that asked may fill the list. rows is the
 * adapter's only data and is replaced whole by show.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseActivityKtx
import com.ralrobex.rmxc.ecnu.propaganda.net.HttpNet
import com.ralrobex.rmxc.ecnu.propaganda.utils.GuideUtils
import com.ralrobex.rmxc.ecnu.propaganda.utils.callback.Callback
import com.ralrobex.rmxc.ecnu.propaganda.utils.callback.CallbackRegistry
import com.ralrobex.rmxc.ecnu.tech.bean.News
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewVideoDetailActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsDetailActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsPicDetailActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SubjectDetailsActivity
import com.ralrobex.news.propaganda.bean.VideoFeedBean2

/**
 * 我的收藏：collected news, videos and notices, one tab each (HttpNet.collectNew/collectVideo/collectNotice).
 * A row opens its detail screen with the "isCollect" flag; coming back reloads the tab, so an item the
 * user stopped collecting leaves the list (videos report it through the CallbackRegistry tag "isCollect").
 */
open class CollectNewActivity : BaseActivityKtx() {

    /**
     * One row: picture, title, source, time and what a tap opens.
     */
    class Row(val picUrl: String?, val title: String?, val source: String?, val time: String?, val open: (View) -> Unit)

    /**
     * Open so a subclass can reuse the screen with its own title and labels; tabs needs at least
     * three entries, or labelling the tab views throws.
     */
    open val barTitle = "我的收藏"
    open val tabs = listOf("新闻", "视频", "通知")

    /**
     * The extra the detail screens read, and the CallbackRegistry tag of the video screen.
     */
    open val tag = "isCollect"

    /**
     * Backing list for RowAdapter; only show replaces it, then notifies the adapter.
     */
    private val rows = arrayListOf<Row>()
    /**
     * 0 means news, 1 videos, anything else notices, as load reads it.
     */
    protected var currentTab = 0

    override fun setContentView(): Int = R.layout.activity_my_tab_list

    override fun initActivity() {
        findViewById<TextView>(R.id.tv_bar_title).text = barTitle
        findViewById<View>(R.id.iv_bar_back).setOnClickListener { finish() }
        tabViews().forEachIndexed { index, view ->
            view.text = tabs[index]
            view.setOnClickListener { selectTab(index) }
        }
        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(this@CollectNewActivity)
            adapter = RowAdapter()
        }
        // Registered under tag and removed in onDestroy; each call reloads whichever tab is
        // current.
        CallbackRegistry.getInstance().register(tag, Callback<Any> { load() })
        // Runs after the adapter is attached, so the first reply has a list to fill.
        selectTab(0)
    }

    /**
     * Looked up afresh on each call; the three views map to tab indexes 0, 1 and 2.
     */
    private fun tabViews() = listOf<TextView>(findViewById(R.id.tv_tab_0), findViewById(R.id.tv_tab_1), findViewById(R.id.tv_tab_2))

    private fun selectTab(index: Int) {
        currentTab = index
        tabViews().forEachIndexed { i, view -> view.setTextColor(if (i == index) Color.parseColor("#C8102C") else Color.parseColor("#666666")) }
        // The list is not cleared first, so the old tab's rows stay until the new reply arrives.
        load()
    }

    /**
     * Loads the current tab's list.
     */
    open fun load() {
        // Notice rows carry no picture URL, so their image view is hidden, and a tap opens
        // NoticeActivity with the announcement id.
        when (currentTab) {
            // Failure handlers show an empty list, which also reveals the tv_empty view.
            0 -> HttpNet.collectNew(forTab { showNews(it) }, forTab { show(emptyList()) })
            1 -> HttpNet.collectVideo(forTab { showVideos(it) }, forTab { show(emptyList()) })
            else -> HttpNet.collectNotice(forTab { list ->
                show(list.map { Row(null, it.title, it.publisher, it.pubAgo) { _ -> open(Intent(this, NoticeActivity::class.java).putExtra("id", it.announcementId)) } })
            }, forTab { show(emptyList()) })
        }
    }

    /**
     * A reply handler of the current tab's load: it does nothing once another tab is chosen, so a
     * late reply can't fill that tab.
     */
    fun <T> forTab(block: (T) -> Unit): (T) -> Unit {
        // Captured when load builds the handler; e.g. load on tab 1, then tab 0 chosen: the tab-1
        // reply sees 1 != 0 and is dropped.
        val tab = currentTab
        return { if (tab == currentTab) block(it) }
    }

    /**
     * News rows take the first thumbnail, and the title falls back to stitle.
     */
    fun showNews(list: List<News>) = show(list.map { news ->
        Row(news.thumbs?.firstOrNull()?.picUrl, news.title ?: news.stitle, news.source?.sourceName, news.pubAgo) { view ->
            val target = when (news.type) {
                2 -> NewsPicDetailActivity::class.java
                // Type 3 goes to the video screen, which needs the tapped view and the video URL
                // instead of an Intent.
                3 -> null
                4 -> SubjectDetailsActivity::class.java
                else -> NewsDetailActivity::class.java
            }
            if (target == null) {
                NewVideoDetailActivity.startForResult(this, view, news.newsId, news.video?.videoUrl, tag)
            } else {
                // Other screens get the id and the isCollect flag set true.
                open(Intent(this, target).putExtra("id", news.newsId).putExtra(tag, true))
            }
        }
    })

    /**
     * Every video row opens the video screen; its title comes only from stitle.
     */
    fun showVideos(list: List<VideoFeedBean2>) = show(list.map { video ->
        Row(video.thumbs?.firstOrNull()?.picUrl, video.stitle, video.source?.sourceName, video.pubAgo) { view ->
            NewVideoDetailActivity.startForResult(this, view, video.newsId, video.video?.videoUrl, tag)
        }
    })

    fun show(list: List<Row>) {
        rows.clear()
        rows.addAll(list)
        // A full refresh, since the whole list was replaced; the safe call covers a RecyclerView
        // without an adapter.
        findViewById<RecyclerView>(R.id.rv_list).adapter?.notifyDataSetChanged()
        // tv_empty shows exactly when the list is empty, including after a failed load.
        findViewById<View>(R.id.tv_empty).visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * All detail screens share REQUEST_DETAIL, so returning from any of them reloads the list.
     */
    fun open(intent: Intent) = startActivityForResult(intent, REQUEST_DETAIL)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored: any return reloads, so the list always reflects the server
        // after a detail screen.
        if (requestCode == REQUEST_DETAIL) {
            load()
        }
    }

    override fun onDestroy() {
        // Undoes the registration in initActivity under the same tag.
        CallbackRegistry.getInstance().unregister<Any>(tag)
        super.onDestroy()
    }

    /**
     * A bare holder; each bind looks the child views up again.
     */
    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private inner class RowAdapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_list, parent, false))

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tv_title).text = row.title
            view.findViewById<TextView>(R.id.tv_source).text = row.source
            view.findViewById<TextView>(R.id.tv_time).text = row.time
            val pic = view.findViewById<ImageView>(R.id.iv_pic)
            // Set on every bind because recycled holders may come from a row with a picture.
            pic.visibility = if (row.picUrl == null) View.GONE else View.VISIBLE
            if (row.picUrl != null) GuideUtils.loadImage(pic, row.picUrl)
            // The picture view goes to the row's action, which video rows pass to startForResult.
            view.setOnClickListener { row.open(pic) }
        }
    }

    companion object {
        /**
         * Request code shared by all detail screens opened from this list.
         */
        const val REQUEST_DETAIL = 1
    }
}
