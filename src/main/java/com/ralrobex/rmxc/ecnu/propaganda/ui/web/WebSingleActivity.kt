/*
 * Shows a single web page, given by the "id" intent extra, inside an AgentWeb view that fills the
 * fl_web container, adding the logged-in user id to the URL when there is one. The page's title is
 * copied into the title bar. An object named "wpy" is exposed to the page's JavaScript. The left
 * bar button and the Back key walk back through web history before closing the activity. A sticky
 * WebLogin event sends the user id into the page, and a timer running while the activity is
 * resumed shows the close button only when there is web history.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.web

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import app.media.util.singleClick
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.ralrobex.rmxc.ecnu.R
import event.WebLogin
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.MainActivity
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager
import kotlinx.android.synthetic.main.activity_web.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebSingleActivity : BaseActivity() {

    /**
     * Set only after a non-null id passes the check in onCreate, so lifecycle code that may run
     * without it must check isInitialized first.
     */
    private lateinit var agentWeb: AgentWeb
    private var userId=""
    /**
     * Started in onResume and cancelled in onPause and onDestroy, so it only ticks while the
     * activity is visible.
     */
    private val countDownTimer=CloseButtonTimer()

    private val webViewClient=object :WebViewClient(){
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

        }
    }

    private val webChromeClient=object :WebChromeClient(){
        override fun onReceivedTitle(view: WebView, title: String) {
            // Uses a fixed title string when the page reports an empty title.
            if (title.isEmpty()){
                tv_title_bar.text="示例学院"
            }else{
                tv_title_bar.text=title
            }
            super.onReceivedTitle(view, title)
        }

        // A newly created ARGB_8888 bitmap has every pixel zero, so video elements get a 1×1
        // transparent poster.
        override fun getDefaultVideoPoster(): Bitmap? {

            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web)

        // Registered before the id check; onDestroy unregisters it on every path, including when
        // the id is missing.
        EventBus.getDefault().register(this)
        val id=intent.getStringExtra("id")
        if (id==null){
            // When finish() is called inside onCreate, onResume and onPause are skipped and
            // onDestroy runs with agentWeb never assigned.
            finish()
            return
        }
        Log.e("WebView", id.toString())
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and removes the
        // activities above it; this page is then finished.
        iv_close.singleClick {
            val intent=Intent(this,MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)  //会重用activity
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)   //如果已打开则打开
            startActivity(intent)
            finish()
        }

        val url=if (id!!.startsWith("http")){
                    if (id.contains("?")){
                        if (LoginManager.getInstance().userId!=""){
                            "$id&app_uid=${LoginManager.getInstance().userId}"
                        }else{
                            id
                        }
                    }else{
                        if (LoginManager.getInstance().userId!=""){
                            "$id?app_uid=${LoginManager.getInstance().userId}"
                        }else{
                            id
                        }
                    }
                }else{
                    if (id.contains("?")){
                        if (LoginManager.getInstance().userId!=""){
                            "http://$id&app_uid=${LoginManager.getInstance().userId}"
                        }else{
                            "http://$id"
                        }
                    }else{
                        if (LoginManager.getInstance().userId!=""){
                            "http://$id?app_uid=${LoginManager.getInstance().userId}"
                        }else{
                            "http://$id"
                        }
                    }
                }

        agentWeb=AgentWeb.with(this)
            .setAgentWebParent(fl_web,FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .setWebChromeClient(webChromeClient)
            .setWebViewClient(webViewClient)
            .setMainFrameErrorView(R.layout.agentweb_error_page,-1)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(url)

        // The page's scripts reach AndroidInterface under the name "wpy".
        agentWeb.jsInterfaceHolder.addJavaObject("wpy",AndroidInterface(agentWeb,this))

        iv_bar_left.singleClick {
            // The page's goBack function decides first: the result "true" closes the activity. Any
            // other result steps back in web history, closing only when no history is left.
            agentWeb.jsAccessEntrace.quickCallJs("goBack",object :ValueCallback<String>{
                override fun onReceiveValue(value: String?) {
                    if (value=="true"){
                        finish()
                    }else{
                        if (!agentWeb.back()){
                            finish()
                        }
                    }
                }
            })
        }
    }

    override fun getBarTextColor(): Boolean {
        return true
    }

    override fun onResume() {

        countDownTimer.start()
        agentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onPause() {
        countDownTimer.cancel()
        agentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    /**
     * The Back key moves back through web history, closes at the first page, and is always
     * consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            if (!agentWeb.back()){
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Because it is sticky, the last WebLogin posted is delivered again on register. MAIN thread
     * mode keeps the WebView call on the UI thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    fun evenWebViewTobar(message:WebLogin){
        userId=message.id
        // Passes the user id to the page's JavaScript userInfo function.
        agentWeb.jsAccessEntrace.quickCallJs("userInfo",userId)
    }

    override fun onDestroy() {
        countDownTimer.cancel()
        // Clears EventBus's shared lookup caches before this subscriber unregisters.
        EventBus.clearCaches()
        EventBus.getDefault().unregister(this)
        if (::agentWeb.isInitialized) agentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    // Shows the close button only while the web view has history to go back to
    inner class CloseButtonTimer : CountDownTimer(Long.MAX_VALUE, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (!agentWeb.webCreator.webView.canGoBack()){
                iv_close.visibility=View.GONE
            }else{
                iv_close.visibility=View.VISIBLE
            }
        }

        override fun onFinish() {

        }
    }
}
