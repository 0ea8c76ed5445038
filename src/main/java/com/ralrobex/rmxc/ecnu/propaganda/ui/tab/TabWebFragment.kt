package com.ralrobex.rmxc.ecnu.propaganda.ui.tab

import android.widget.FrameLayout
import com.just.agentweb.AgentWeb
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseFragmentKtx
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.AndroidInterface
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager

/**
 * 发现：the home page the launch call gave (LoginManager.getHomeUrl), with the page's JS object.
 */
class TabWebFragment : BaseFragmentKtx() {

    private lateinit var agentWeb: AgentWeb

    fun getAgentWeb(): AgentWeb = agentWeb

    override fun setView(): Int = R.layout.fragment_tab_web

    override suspend fun initData() {
        val loginManager = LoginManager.getInstanceFromApp()
        val homeUrl = loginManager.homeUrl
        // Like WebSingleActivity, a logged-in user's id travels with the URL.
        val url = if (loginManager.userId.isNullOrEmpty()) homeUrl
        else homeUrl + (if (homeUrl.contains("?")) "&" else "?") + "app_uid=" + loginManager.userId
        agentWeb = AgentWeb.with(requireActivity())
            .setAgentWebParent(
                requireView().findViewById<FrameLayout>(R.id.fl_web),
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(url)
        agentWeb.jsInterfaceHolder.addJavaObject("wpy", AndroidInterface(agentWeb, requireActivity()))
        registerLoginReceiver()
    }

    /**
     * A login anywhere in the app hands the user id to the page.
     */
    override fun loginSuccess() {
        agentWeb.jsAccessEntrace.quickCallJs("userInfo", LoginManager.getInstanceFromApp().userId)
    }

    override fun onDestroyView() {
        if (::agentWeb.isInitialized) agentWeb.webLifeCycle.onDestroy()
        super.onDestroyView()
    }
}
