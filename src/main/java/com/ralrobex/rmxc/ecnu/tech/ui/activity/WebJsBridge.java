/*
 * Declares two no-argument callbacks, marked @JavascriptInterface, for page scripts.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.webkit.JavascriptInterface;

interface WebJsBridge {
    @JavascriptInterface
    void follow();

    @JavascriptInterface
    void liwaDetail();
}
