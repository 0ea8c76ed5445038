/*
 * Base activity that listens for the login-success broadcast only while it exists, and offers
 * toast and loading-dialog helpers. The receiver is registered in onCreate and unregistered in
 * onDestroy, so the two must stay paired. One progress dialog is created lazily and reused by
 * every later showLoading call.
 */
package com.ralrobex.rmxc.ecnu.propaganda.base

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils

/**
 * Activity 基类：onCreate 中加载 [setContentView] 给出的布局、注册登录广播（收到后回调 [loginSuccess]），
 * 再调用 [initActivity]
 */
abstract class BaseActivityKtx : AppCompatActivity() {

    /**
     * Created on the first showLoading and kept for the activity's lifetime; null means loading
     * was never shown.
     */
    private var progressDialog: ProgressDialog? = null

    private val loginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loginSuccess()
        }
    }

    abstract fun setContentView(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setContentView())
        val filter = IntentFilter("com.ralrobex.rmxc.ecnu.tech.LOGIN_SUCCESS")
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 a runtime receiver must declare whether it is exported; not exported
            // keeps other apps' broadcasts out.
            registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(loginReceiver, filter)
        }
        initActivity()
    }

    /**
     * 子类在这个方法中做初始化操作，布局已加载
     */
    open fun initActivity() {}

    /**
     * 子类初始化视图的钩子，由子类自己调用
     */
    open fun initViews() {}

    /**
     * 登录成功广播的回调
     */
    open fun loginSuccess() {}

    fun showToast(msg: String) {
        ToastUtils.show(msg)
    }

    fun showLoading(msg: String = "正在加载数据...") {
        // Not cancelable, so the back key can't dismiss it; only hideLoading or onDestroy closes
        // it.
        val dialog = progressDialog ?: ProgressDialog(this).also {
            it.setCancelable(false)
            progressDialog = it
        }
        dialog.setMessage(msg)
        dialog.show()
    }

    fun hideLoading() {
        progressDialog?.dismiss()
    }

    override fun onDestroy() {
        hideLoading()
        // The dialog is dismissed before this, so it doesn't outlive the window; this undoes the
        // registration made in onCreate.
        unregisterReceiver(loginReceiver)
        super.onDestroy()
    }
}
