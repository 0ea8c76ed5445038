/*
 * Shows a paged feed in a RecyclerView inside a SmartRefreshLayout, fetching each page through
 * ApiClient.getFeedTwo on an IO thread and handling the reply on the main thread. Pull-to-refresh
 * asks for page 1 and load-more asks for page + 1. loadHotPushList stores the requested number
 * into page only when the reply succeeds, and it clears the list only for page 1. A reply with
 * fewer than 25 items sets noMore, after which load-more gestures just close the footer. Tapping
 * an item opens HotPushActivity with that item's newsId, and large enough vertical scrolls are
 * passed to a listener set from outside.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import com.ralrobex.rmxc.ecnu.R
import app.keyboard.KeyboardVisibilityListener
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseFragmentKtx
import com.ralrobex.news.propaganda.bean.HotPushFeedData
import com.ralrobex.news.propaganda.bean.HotPushFeedItem
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.HotPushActivity
import adapter.HotPushAdapter
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.FeddNetObserverTwo
import com.ralrobex.rmxc.ecnu.tech.widget.MyHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HotPushFragment : BaseFragmentKtx() {

    /**
     * The adapter is built on this same list object, so changing it and then calling
     * notifyDataSetChanged redraws the rows, and click positions index straight into it.
     */
    private var dataList = arrayListOf<HotPushFeedData>()
    private var adapter: HotPushAdapter? = null
    private lateinit var mCarcdPlceHolder: CardView
    /**
     * page is the last page whose reply was applied, and requestPage is the page most recently
     * asked for.
     */
    private var page: Int = 1
    private var requestPage: Int = 1
    /**
     * Set when a page comes back short; only onRefresh clears it again.
     */
    private var noMore: Boolean = false
    private var scrollListener: KeyboardVisibilityListener? = null

    override fun setView(): Int = R.layout.fragment_hotpush


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<MyHeader>(R.id.header).setType(1)

    }

    override suspend fun initFragment() {

        // This placeholder card stays visible until the first reply is applied successfully.
        mCarcdPlceHolder = view!!.findViewById(R.id.ca_place_holder)

        adapter = HotPushAdapter(dataList)
        requireView().findViewById<RecyclerView>(R.id.rv_hot_push).adapter = adapter

        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_hot_push).layoutManager = manager

        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

                if (!noMore) {
                    // The next page is asked for; a response for a page above 1 appends instead of
                    // clearing.
                    requestPage = page + 1
                    loadHotPushList()
                } else refreshLayout.finishLoadMore()

            }

            // After pages 1 to 3 are loaded, a refresh requests page 1, and that reply clears
            // dataList before the new items are added.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestPage = 1
                noMore = false
                loadHotPushList()
            }
        })

        requireView().findViewById<RecyclerView>(R.id.rv_hot_push).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Small movements are filtered out: downward dy below 20 and upward movement below
                // 50 are ignored. For example, dy = 30 is forwarded, dy = -30 is dropped, dy = -60
                // is forwarded, and dy = 0 returns at the dy >= 0 check.
                if (dy > 0) {
                    if (dy < 20) return
                } else {
                    if (dy >= 0) return
                    if (Math.abs(dy) < 50) return
                }
                scrollListener?.onVisibilityChanged(dy)
            }
        })


        adapter?.setOnItemClickListener { adapter, view, position ->
            val intent: Intent = Intent(activity, HotPushActivity::class.java)
            // The position is valid for dataList because the adapter draws from the same list.
            intent.putExtra("id", dataList[position].newsId)
            startActivity(intent)
        }

    }


    override suspend fun initDataOnResume() {
        // autoRefresh runs onRefresh, so every resume reloads the feed from page 1.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).autoRefresh()  // 自动刷新
    }

    @SuppressLint("CheckResult")
    private fun loadHotPushList() {

        // The page number is copied to a local, so a later change to requestPage cannot change
        // which page this reply is recorded as.
        val requested = requestPage
        ApiClient.getInstance().getFeedTwo(requested)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : FeddNetObserverTwo<List<HotPushFeedData>, List<HotPushFeedItem>>() {
                    override fun onHandleSuccess(bean: List<HotPushFeedData>?, outLineOneBeanOne: List<HotPushFeedItem>?, msg: String?) {}

                    // Both indicators are closed as failed, and page is left unchanged, so the
                    // next load-more asks for the same page again. The view? lookup skips the UI
                    // work when the view is already gone.
                    override fun onHandleError(msg: String?) {
                        super.onHandleError(msg)
                        view?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)?.apply {
                            finishRefresh(false)
                            finishLoadMore(false)
                        }
                    }

                    override fun onHandleSuccess(t: List<HotPushFeedData>) {

                        try {
                            // page moves only here, so it always matches the last page that was
                            // applied.
                            page = requested
                            if (page == 1) dataList.clear()

                            dataList.addAll(t)
                            adapter?.notifyDataSetChanged()
                            requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).finishRefresh() //完成刷新

                            // 25 is taken as a full page. If page 3 returns 12 items, paging stops
                            // and the footer shows that there is no more data.
                            if (t.size < 25) {
                                requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).finishLoadMoreWithNoMoreData() //完成加载并标记没有更多数据
                                noMore = true
                            } else {
                                requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).finishLoadMore() //完成加载
                            }

                            mCarcdPlceHolder.visibility = View.GONE

                        } catch (e: Exception) {
                            // An exception while applying the reply is printed, and only the
                            // refresh indicator is closed.
                            e.printStackTrace()
                            view?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)?.finishRefresh() //完成刷新
                        }

                    }

                })


    }

    fun setOnScrollListener(listener: KeyboardVisibilityListener) {
        this.scrollListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter and listener are released with the view. initFragment creates a new adapter
        // over the same dataList for the next view.
        scrollListener = null
        adapter = null
    }
}
