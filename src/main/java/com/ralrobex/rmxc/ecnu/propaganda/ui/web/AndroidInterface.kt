package com.ralrobex.rmxc.ecnu.propaganda.ui.web

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.webkit.JavascriptInterface
import android.widget.TextView
import app.media.util.ImageUtils
import com.just.agentweb.AgentWeb
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.tech.manager.ShareManager
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LiveDetailActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LoginActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewVideoDetailActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsDetailActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsPicDetailActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SubjectDetailsActivity
import com.ralrobex.rmxc.ecnu.tech.ui.dialog.WebShareDialog
import com.ralrobex.rmxc.ecnu.tech.util.js.JsBridge
import com.ralrobex.rmxc.ecnu.tech.util.js.notifySaveImageFinish

/**
 * The page's JS object "wpy". The web view calls these methods off the main thread, so everything
 * that touches views is posted to the activity.
 */
class AndroidInterface(private val agentWeb: AgentWeb, private val activity: Activity) : JsBridge {

    private val shareManager = ShareManager(activity)

    @JavascriptInterface
    override fun saveImage(bitmapBase64: String) {
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: activity.filesDir
        ImageUtils.saveBase64Image(activity, bitmapBase64, dir.absolutePath)
        activity.runOnUiThread { agentWeb.webCreator.webView.notifySaveImageFinish(true, "保存成功") }
    }

    @JavascriptInterface
    override fun shareInfo(shareTitle: String, content: String, shareLink: String, shareImage: String) {
        shareManager.setShareContent(shareTitle, content, shareLink, shareImage)
    }

    /**
     * newsId is the item's type (1 article, 2 pictures, 3 video, 4 subject, 5 live) and filePath
     * its id; any other type opens filePath as a web page.
     */
    @JavascriptInterface
    override fun enterDetail(newsId: Int, filePath: String) {
        val target = when (newsId) {
            1 -> NewsDetailActivity::class.java
            2 -> NewsPicDetailActivity::class.java
            3 -> NewVideoDetailActivity::class.java
            4 -> SubjectDetailsActivity::class.java
            5 -> LiveDetailActivity::class.java
            else -> WebSingleActivity::class.java
        }
        activity.startActivity(Intent(activity, target).putExtra("id", filePath))
    }

    /**
     * Opens the share dialog for what shareInfo set last.
     */
    @JavascriptInterface
    override fun showShare(show: Boolean) {
        if (!show) return
        activity.runOnUiThread {
            val dialog = WebShareDialog(activity, R.style.LoadingDialogStyle, WebShareDialog.ViewType.normal)
            dialog.show()
            dialog.setShareListener(object : WebShareDialog.ShareListener {
                override fun onShare(type: WebShareDialog.Type) {
                    when (type) {
                        WebShareDialog.Type.WeiXin -> shareManager.shareToWeixin()
                        WebShareDialog.Type.PengYouQuan -> shareManager.shareToWeixinCircle()
                        WebShareDialog.Type.Sina -> shareManager.shareToWeibo()
                        WebShareDialog.Type.QQ -> shareManager.shareToQQ()
                        else -> {}
                    }
                }
            })
        }
    }

    @JavascriptInterface
    override fun pageTitle(title: String) {
        activity.runOnUiThread { activity.findViewById<TextView?>(R.id.tv_title_bar)?.text = title }
    }

    /**
     * Logs in for the page: LoginActivity then posts event.WebLogin, which hands the user id back
     * to the page.
     */
    @JavascriptInterface
    fun login() {
        activity.startActivity(Intent(activity, LoginActivity::class.java).putExtra("type", "web_login"))
    }
}
