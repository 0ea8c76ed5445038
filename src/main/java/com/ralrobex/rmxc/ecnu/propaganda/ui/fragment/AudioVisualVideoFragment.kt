/*
 * Shows a paged video list as one RecyclerView over items, which mixes three row kinds: a hot
 * carousel, a guess-you-like row and single feed videos. The first autoRefresh or any pull loads
 * page 1. That clears items, rebuilds the carousel and asks for the guess row separately, while
 * load-more appends the next page's feed. Both horizontal rows are built from Card objects bound
 * by CardAdapter. Every tap goes through openDetail, which picks the screen by type. Success
 * callbacks return early once the view is gone.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.video.entity.VideoItemEntity
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseFragmentKtx
import com.ralrobex.rmxc.ecnu.propaganda.net.HttpNet
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.WebSingleActivity
import com.ralrobex.rmxc.ecnu.propaganda.utils.GuideUtils
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LiveDetailActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewVideoDetailActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsDetailActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsPicDetailActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SubjectDetailsActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 视频：the video feed (HttpNet.videoFeed) with the hot carousel on top, the guess-you-like row
 * (HttpNet.videoGuess) under it and the feed items below; a tap opens the video.
 */
class AudioVisualVideoFragment : BaseFragmentKtx() {

    /**
     * Backs VideoItemAdapter directly. Each entry's itemType picks its layout and binding.
     */
    private val items = arrayListOf<VideoItemEntity>()
    private val adapter = VideoItemAdapter()
    /**
     * The page last asked for; 1 means a fresh list.
     */
    private var page = 1

    override fun setView(): Int = R.layout.fragment_audio_visual_video

    override suspend fun initFragment() {
        requireView().findViewById<RecyclerView>(R.id.rv_video).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AudioVisualVideoFragment.adapter
        }
        refreshLayout().setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                // Re-enables load-more after an earlier empty page ended it.
                refreshLayout.setNoMoreData(false)
                load()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request, and load's error callback lowers it
                // again.
                page++
                load()
            }
        })
        // Starts with a pull, so the first load goes through onRefresh with page 1.
        refreshLayout().autoRefresh()
    }

    private fun refreshLayout() = requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh)

    private fun load() {
        // requested stays fixed for the callbacks even if page changes before the answer. For
        // example, page 3 fails while page is still 3, so page returns to 2 and the next load-more
        // asks for 3 again.
        val requested = page
        HttpNet.videoFeed(requested, error = {
            // A failed page is asked for again by the next pull, and the pull ends.
            if (requested > 1 && page == requested) page = requested - 1
            view ?: return@videoFeed
            refreshLayout().finishRefresh(false)
            refreshLayout().finishLoadMore(false)
        }) { feeds, hots, _ ->
            if (view == null) return@videoFeed
            // Only page 1 rebuilds the top. The hot row is added only when hots has entries, and
            // the guess row is requested again.
            if (requested == 1) {
                items.clear()
                if (!hots.isNullOrEmpty()) items.add(VideoItemEntity.create().setItemType(TYPE_HOT).apply { hotVideos = hots })
                loadGuess()
            }
            // A null or empty feed adds nothing and ends load-more.
            feeds?.forEach { items.add(VideoItemEntity(it).setItemType(TYPE_FEED)) }
            adapter.notifyDataSetChanged()
            refreshLayout().finishRefresh()
            if (feeds.isNullOrEmpty()) refreshLayout().finishLoadMoreWithNoMoreData() else refreshLayout().finishLoadMore()
        }
    }

    /**
     * The guess row goes right after the carousel (or first when there is none).
     */
    private fun loadGuess() {
        HttpNet.videoGuess {
            // Skips when the view is gone, the guess list is empty or a guess row already exists.
            // That way, two answers arriving after one clear, for example after two quick pulls,
            // do not add two rows.
            if (view == null || it.isEmpty() || items.any { item -> item.itemType == TYPE_GUESS }) return@videoGuess
            // For example, [hot, feed, feed] gives at = 1, so the list becomes [hot, guess, feed,
            // feed]; with no hot row the guess goes to index 0. The index holds whether the page-1
            // feed was appended before or after this answer.
            val at = if (items.firstOrNull()?.itemType == TYPE_HOT) 1 else 0
            items.add(at, VideoItemEntity.create().setItemType(TYPE_GUESS).setGuessVideos(it))
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Types 1 to 5 pick a native screen, as AndroidInterface.enterDetail does. Any other type
     * opens WebSingleActivity with the id as its "id" extra.
     */
    private fun openDetail(type: Int, id: String) {
        val target = when (type) {
            1 -> NewsDetailActivity::class.java
            2 -> NewsPicDetailActivity::class.java
            3 -> NewVideoDetailActivity::class.java
            4 -> SubjectDetailsActivity::class.java
            5 -> LiveDetailActivity::class.java
            else -> WebSingleActivity::class.java
        }
        startActivity(Intent(activity, target).putExtra("id", id))
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * One card of a horizontal row: picture, title and what a tap opens.
     */
    private class Card(val picUrl: String?, val title: String?, val open: () -> Unit)

    /**
     * Binds the cards of one horizontal row. A null picUrl is passed to loadImage as an empty URL.
     */
    private inner class CardAdapter(val cards: List<Card>) : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_video_card, parent, false))

        override fun getItemCount() = cards.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val card = cards[position]
            GuideUtils.loadImage(holder.itemView.findViewById(R.id.iv_thumb), card.picUrl ?: "")
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = card.title
            holder.itemView.setOnClickListener { card.open() }
        }
    }

    private inner class VideoItemAdapter : RecyclerView.Adapter<Holder>() {
        /**
         * The view type is the item's own itemType, so onCreateViewHolder receives TYPE_FEED,
         * TYPE_HOT or TYPE_GUESS.
         */
        override fun getItemViewType(position: Int) = items[position].itemType

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            // Hot and guess rows share item_video_row; only TYPE_FEED gets the feed layout.
            val layout = if (viewType == TYPE_FEED) R.layout.item_video_feed else R.layout.item_video_row
            return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            val view = holder.itemView
            when (item.itemType) {
                // Hot cards open by their own type and target. Guess cards and feed items always
                // open as type 3, the video screen.
                TYPE_HOT -> bindRow(view, "热门视频", item.hotVideos.map { hot ->
                    Card(hot.picUrl, hot.title) { openDetail(hot.type, hot.target) }
                })
                TYPE_GUESS -> bindRow(view, "猜你喜欢", item.guessVideos.map { guess ->
                    Card(guess.thumbs.firstOrNull()?.picUrl, guess.stitle) { openDetail(3, guess.newsId) }
                })
                else -> {
                    val feed = item.feedVideo
                    GuideUtils.loadImage(view.findViewById<ImageView>(R.id.iv_thumb), feed.thumbs.firstOrNull()?.picUrl ?: "")
                    view.findViewById<TextView>(R.id.tv_title).text = feed.stitle
                    view.findViewById<TextView>(R.id.tv_source).text = feed.source?.sourceName
                    view.findViewById<TextView>(R.id.tv_duration).text = feed.video?.duration
                    view.findViewById<TextView>(R.id.tv_time).text = feed.pubAgo
                    view.setOnClickListener { openDetail(3, feed.newsId) }
                }
            }
        }

        /**
         * Each bind sets a new horizontal layout manager and a new CardAdapter on the row's inner
         * list.
         */
        private fun bindRow(view: View, title: String, cards: List<Card>) {
            view.findViewById<TextView>(R.id.tv_row_title).text = title
            view.findViewById<RecyclerView>(R.id.rv_row).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = CardAdapter(cards)
            }
        }
    }

    companion object {
        /**
         * The itemType values of the three row kinds. getItemViewType returns them unchanged.
         */
        private const val TYPE_FEED = 0
        private const val TYPE_HOT = 1
        private const val TYPE_GUESS = 2
    }
}
