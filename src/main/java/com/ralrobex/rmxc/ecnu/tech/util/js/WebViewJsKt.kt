/*
 * WebView extensions that run JavaScript in the page; loadUrl calls discard the result, while the
 * evaluate calls return it through the callback.
 */
package com.ralrobex.rmxc.ecnu.tech.util.js

import android.webkit.ValueCallback
import android.webkit.WebView
import org.json.JSONObject

/**
 * The method text is run as given, so the caller must supply valid and escaped script.
 */
fun WebView.loadJs(method : String){
    this.loadUrl("javascript:$method")
}

fun WebView.evaluateJs(method : String, callback : ValueCallback<String>){
    this.evaluateJavascript("javascript:$method", callback)
}

fun WebView.goBack(callback : ValueCallback<String>){
    this.evaluateJavascript("javascript:goBack()", callback)
}

fun WebView.sendUserInfo(userId :String){
    // JSONObject escapes the id so it cannot break out of the script literal
    val content = JSONObject().put("userId", userId).toString()
    this.loadUrl("javascript:userInfo($content)")
}

fun WebView.notifyShareFinish(){
    this.loadUrl("javascript:shareFinish()")
}

fun WebView.notifySaveImageFinish(isSuccess : Boolean, msg : String){
    // isSuccess becomes a bare true or false, and quote wraps msg in escaped double quotes so that
    // it forms a JavaScript string literal.
    this.loadUrl("javascript:saveImageFinish($isSuccess,${JSONObject.quote(msg)})")
}
