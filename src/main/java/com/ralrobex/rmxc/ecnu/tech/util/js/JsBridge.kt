/*
 * Methods that the page's JavaScript calls into native code, each exposed through
 * @JavascriptInterface once an implementation is registered on a WebView.
 */
package com.ralrobex.rmxc.ecnu.tech.util.js

import android.webkit.JavascriptInterface

interface JsBridge {

    @JavascriptInterface
    fun saveImage(bitmapBase64 : String)

    @JavascriptInterface
    fun shareInfo(shareTitle : String, content : String,shareLink : String, shareImage: String )

    @JavascriptInterface
    fun enterDetail(newsId : Int, filePath : String)

    /**
     * The Kotlin default applies only to Kotlin callers, so JavaScript must still pass this
     * argument.
     */
    @JavascriptInterface
    fun showShare(show : Boolean = false)

    @JavascriptInterface
    fun pageTitle(title : String = "")//页面标题
}
