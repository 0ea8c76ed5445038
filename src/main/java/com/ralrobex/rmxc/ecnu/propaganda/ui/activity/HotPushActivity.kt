/*
 * Shows an article made of captioned pictures, loaded by HttpNet.hotPushDetail, and keeps its
 * praise icon in step with HttpNet.newsPop. isPraised holds the last praise state read from the
 * server and goes to the picture screen as isType. After that screen returns RESULT_OK the shown
 * count is changed locally and the state is read again; a login broadcast also triggers a fresh
 * read.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.news.propaganda.bean.HotPushBean
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseActivityKtx
import com.ralrobex.rmxc.ecnu.propaganda.net.HttpNet
import com.ralrobex.rmxc.ecnu.propaganda.utils.GuideUtils

/**
 * 要闻详情 ("id"): title, source, time, praise count and the pictures with their captions. A
 * picture opens HotPushDetailActivity at its position, which answers RESULT_OK when the praise
 * changed; the praise is then read again.
 */
class HotPushActivity : BaseActivityKtx() {

    private lateinit var newsId: String
    private var isPraised = false
    /**
     * Backs PictureAdapter directly, so refilling it and notifying updates the list.
     */
    private val pictures = arrayListOf<HotPushBean.Attache>()

    override fun setContentView(): Int = R.layout.activity_hot_push

    override fun initActivity() {
        // The id extra is required; without it the screen throws before anything is drawn.
        newsId = intent.getStringExtra("id")!!
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
        val adapter = PictureAdapter(pictures)
        // The current isPraised goes out as isType, so the picture screen starts from the last
        // known praise state.
        adapter.setOnItemClickListener { _, _, position ->
            startActivityForResult(
                Intent(this, HotPushDetailActivity::class.java)
                    .putExtra("id", newsId)
                    .putExtra("position", position)
                    .putExtra("isType", isPraised),
                REQUEST_DETAIL
            )
        }
        findViewById<RecyclerView>(R.id.rv_pic).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        HttpNet.hotPushDetail(newsId) {
            findViewById<TextView>(R.id.tv_title).text = it.stitle
            // Falls back to author when the source or its name is missing.
            findViewById<TextView>(R.id.tv_source).text = it.source?.sourceName ?: it.author
            findViewById<TextView>(R.id.tv_time).text = it.pubAgo
            findViewById<TextView>(R.id.tv_zan).text = it.praiseCnt.toString()
            pictures.clear()
            pictures.addAll(it.attaches)
            adapter.notifyDataSetChanged()
        }
        readPraise()
    }

    private fun readPraise() {
        HttpNet.newsPop(newsId) {
            isPraised = it.isPraise
            findViewById<ImageView>(R.id.iv_zan).setImageResource(if (isPraised) R.mipmap.praise_1 else R.mipmap.praise)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            // The praise count moved by one on the detail screen.
            val zan = findViewById<TextView>(R.id.tv_zan)
            // isPraised still holds the state from before the picture screen: e.g. 12 with
            // isPraised true becomes 11, false becomes 13; unreadable text counts as 0.
            zan.text = ((zan.text.toString().toIntOrNull() ?: 0) + if (isPraised) -1 else 1).toString()
            // Refreshes isPraised and the icon, so the next adjustment starts from the new state.
            readPraise()
        }
    }

    override fun loginSuccess() {
        // The praise state depends on the logged-in user, so it is read again after login.
        readPraise()
    }

    private class PictureAdapter(data: List<HotPushBean.Attache>) :
        BaseQuickAdapter<HotPushBean.Attache, BaseViewHolder>(R.layout.item_hot_push_pic, data) {
        override fun convert(helper: BaseViewHolder, item: HotPushBean.Attache) {
            GuideUtils.loadImage(helper.getView(R.id.iv_pic), item.attachUrl)
            helper.setText(R.id.tv_intro, item.intro)
        }
    }

    companion object {
        /**
         * Request code that marks results coming back from HotPushDetailActivity.
         */
        private const val REQUEST_DETAIL = 14
    }
}
