package com.ralrobex.rmxc.ecnu.propaganda.ui.tab

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import adapter.HomeTabAdapter
import app.keyboard.KeyboardVisibilityListener
import com.flyco.tablayout.SlidingTabLayout
import com.ralrobex.news.propaganda.bean.HomeTabBean
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseFragmentKtx
import com.ralrobex.rmxc.ecnu.propaganda.net.HttpNet
import com.ralrobex.rmxc.ecnu.propaganda.utils.wiget.IndexListener
import com.ralrobex.rmxc.ecnu.tech.ui.activity.ColumnActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SearchActivity

/**
 * 首页：one page per channel of the user's list (HttpNet.channelsMy), in its order. The pages
 * report their scrolling (KeyboardVisibilityListener) and pull progress (IndexListener) here.
 */
class TabHomeFragment : BaseFragmentKtx(), KeyboardVisibilityListener, IndexListener {

    /**
     * Floating search button; the news lists slide it aside while they scroll.
     */
    lateinit var floatingView: View

    override fun setView(): Int = R.layout.fragment_tab_home

    override suspend fun initData() {
        floatingView = requireView().findViewById(R.id.iv_float_search)
        floatingView.setOnClickListener {
            startActivity(Intent(activity, SearchActivity::class.java).putExtra("type", "news"))
        }
        // The column manager sets RESULT_OK when the channels changed.
        requireView().findViewById<View>(R.id.iv_column).setOnClickListener {
            startActivityForResult(Intent(activity, ColumnActivity::class.java), REQUEST_COLUMN)
        }
        loadChannels()
    }

    private fun loadChannels() {
        HttpNet.channelsMy { columns ->
            val root = view ?: return@channelsMy
            val tabs = ArrayList(columns.mapIndexed { i, column -> HomeTabBean(column.channelName, column.channelId, i) })
            val pager = root.findViewById<ViewPager>(R.id.vp_home)
            pager.adapter = HomeTabAdapter(this, this, childFragmentManager, tabs)
            root.findViewById<SlidingTabLayout>(R.id.tab_home).setViewPager(pager)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_COLUMN && resultCode == Activity.RESULT_OK) {
            loadChannels()
        }
    }

    /**
     * Scrolling down hides the channel bar, scrolling up shows it again.
     */
    override fun onVisibilityChanged(dy: Int) {
        view?.findViewById<View>(R.id.ll_home_top)?.visibility = if (dy > 0) View.GONE else View.VISIBLE
    }

    /**
     * Pull-to-refresh progress in percent stretches the header background.
     */
    override fun onIndexChange(index: Int) {
        view?.findViewById<ImageView>(R.id.iv_home_bg)?.apply {
            pivotY = 0f
            scaleY = 1f + index / 100f
        }
    }

    companion object {
        private const val REQUEST_COLUMN = 12
    }
}
