/*
 * Fills rv_video_sort with fixed sample NewsBean entries through AudioVideoAdapter, and puts the
 * "header" intent extra in the bar title. The layout id comes from the setContentView override.
 * initActivity builds the list in a coroutine on Dispatchers.IO, then launches a nested coroutine
 * on Dispatchers.Main to attach the adapter and layout manager.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.activity.nodetermind

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.AudioVideoAdapter
import androidx.lifecycle.lifecycleScope
import com.ralrobex.news.propaganda.bean.NewsBean
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseActivityKtx
import kotlinx.android.synthetic.main.activity_video_sort.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 音频\音视频子分类列表页
 */
@SuppressLint("Registered")
class VideoSortActivity : BaseActivityKtx() {
    override fun setContentView(): Int {
        return R.layout.activity_video_sort
    }

    override fun initActivity() {
        // A missing "header" extra yields null, which shows as empty text.
        tv_bar_title.text = intent.getStringExtra("header")
        lifecycleScope.launch(Dispatchers.IO) {
            // 示例子分类数据
            val voList = listOf(
                NewsBean("SampleUser","","完整版","1213",
                    "5分钟以前","110:0","新闻办"),
                NewsBean("SampleUser","",null,"1213",
                    "08:00","110:0","新闻办"),
                NewsBean("SampleUser","",null,"1213",
                    "08:00","110:0","新闻办"),
                NewsBean("SampleUser","",null,"1213",
                    "08:00","110:0","新闻办")
            )
            // Views must be touched on the main thread. Both launches use lifecycleScope, so they
            // are cancelled if the activity is destroyed first.
            lifecycleScope.launch(Dispatchers.Main) {
                // The adapter gets the four-item list; three entries pass null in the third
                // position.
                rv_video_sort.adapter =
                    AudioVideoAdapter(voList)
                rv_video_sort.layoutManager =
                    LinearLayoutManager(this@VideoSortActivity)
            }
        }
    }
}
