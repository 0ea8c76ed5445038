/*
 * Keeps a paged list of announcements in dataList, driven by a SmartRefreshLayout. A pull asks for
 * page 1 and replaces the list, and load-more appends the next page. A tap opens NoticeActivity
 * with startActivityForResult, and a RESULT_OK answer starts a fresh pull. Scroll steps past the
 * thresholds go to scrollListener, which setScrollListener sets and onDestroyView clears.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.fragment

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.NoticeAdapter
import app.keyboard.KeyboardVisibilityListener
import com.ralrobex.news.propaganda.bean.AnnouncementFeedBean
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseFragmentKtx
import com.ralrobex.rmxc.ecnu.propaganda.net.HttpNet
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.NoticeActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 公告：the announcement feed of the "announcement" channel; a tap opens NoticeActivity, which
 * answers RESULT_OK when its reminder changed, so the list is loaded again.
 */
class NoticeFragment : BaseFragmentKtx() {

    /**
     * Handed to NoticeAdapter and changed in place by load, after which the adapter is notified.
     */
    private val dataList = arrayListOf<AnnouncementFeedBean>()
    private var page = 1
    /**
     * Null until setScrollListener is called; until then scroll steps are dropped.
     */
    private var scrollListener: KeyboardVisibilityListener? = null

    override fun setView(): Int = R.layout.fragment_notice

    override suspend fun initFragment() {
        val adapter = NoticeAdapter(dataList, requireContext())
        // position indexes dataList, the list the adapter was given.
        adapter.setOnItemClickListener { _, _, position ->
            startActivityForResult(
                Intent(activity, NoticeActivity::class.java).putExtra("id", dataList[position].announcementId),
                REQUEST_NOTICE
            )
        }
        requireView().findViewById<RecyclerView>(R.id.rv_notice).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // For example, dy 30 is passed on, but dy -30 and dy 10 are not.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Same thresholds as the other home pages: 20 px down, 50 px up.
                    if ((dy > 0 && dy >= 20) || (dy < 0 && -dy >= 50)) scrollListener?.onVisibilityChanged(dy)
                }
            })
        }
        refreshLayout().setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                // Re-enables load-more after an empty page ended it.
                refreshLayout.setNoMoreData(false)
                load()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                load()
            }
        })
        // Starts with a pull, so the first load asks for page 1.
        refreshLayout().autoRefresh()
    }

    private fun refreshLayout() = requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh)

    private fun load() {
        // requested stays fixed for the callbacks. For example, if page 2 fails while page is
        // still 2, page goes back to 1.
        val requested = page
        HttpNet.announcementFeed(requested, error = {
            // A failed page is asked for again by the next pull, and the pull ends.
            if (requested > 1 && page == requested) page = requested - 1
            view ?: return@announcementFeed
            refreshLayout().finishRefresh(false)
            refreshLayout().finishLoadMore(false)
        }) {
            val root = view ?: return@announcementFeed
            // Page 1 replaces the list; later pages append to it.
            if (requested == 1) dataList.clear()
            dataList.addAll(it)
            root.findViewById<RecyclerView>(R.id.rv_notice).adapter?.notifyDataSetChanged()
            refreshLayout().finishRefresh()
            // The feed sends no page size, so only an empty page ends it.
            if (it.isEmpty()) refreshLayout().finishLoadMoreWithNoMoreData()
            else refreshLayout().finishLoadMore()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a back press with no reminder change, leaves the list as it
        // is.
        if (requestCode == REQUEST_NOTICE && resultCode == Activity.RESULT_OK) refreshLayout().autoRefresh()
    }

    fun setScrollListener(listener: KeyboardVisibilityListener) {
        scrollListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view, so no scroll step is passed on after that.
        scrollListener = null
    }

    companion object {
        /**
         * Request code matched in onActivityResult.
         */
        private const val REQUEST_NOTICE = 13
    }
}
