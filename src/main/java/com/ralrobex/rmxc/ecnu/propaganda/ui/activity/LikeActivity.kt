package com.ralrobex.rmxc.ecnu.propaganda.ui.activity

import android.content.Intent
import com.ralrobex.rmxc.ecnu.propaganda.net.HttpNet

/**
 * 我的点赞：liked news, videos and hot pushes (HttpNet.likeNews/likeVideo/likeHotPush), as
 * [CollectNewActivity] shows the favourites; the detail screens get the "isLike" flag (hot pushes
 * their "isType" praise state) and coming back reloads the tab.
 */
class LikeActivity : CollectNewActivity() {

    override val barTitle = "我的点赞"
    override val tabs = listOf("新闻", "视频", "热推")
    override val tag = "isLike"

    override fun load() {
        when (currentTab) {
            0 -> HttpNet.likeNews(forTab { showNews(it) }, forTab { show(emptyList()) })
            1 -> HttpNet.likeVideo(forTab { showVideos(it) }, forTab { show(emptyList()) })
            else -> HttpNet.likeHotPush(forTab { list ->
                show(list.map {
                    Row(it.thumbs.firstOrNull()?.picUrl, it.stitle, it.author, it.pubAgo) { _ ->
                        open(Intent(this, HotPushDetailActivity::class.java).putExtra("id", it.newsId).putExtra("isType", true))
                    }
                })
            }, forTab { show(emptyList()) })
        }
    }
}
