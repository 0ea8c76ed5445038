// Stand-in for AgentWeb (not served by any registry): called members only. A wrapper over Android's WebView:
// the builder puts a WebView (with a progress bar) into the given parent; the JS interface holder, JS access
// entrance, life cycle and web creator of the real library are this one object here.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    public enum SecurityType {STRICT_CHECK}

    private final Activity activity;
    private final WebView webView;
    final FrameLayout frame;
    ProgressBar indicator;
    int errorLayout;
    SecurityType securityType;
    DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    boolean interceptUnknownUrl;

    private AgentWeb(Activity activity) {
        this.activity = activity;
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(new AgentWeb(activity));
    }

    /** Builder steps, each returning the builder; createAgentWeb gives the AgentWeb. */
    public static class AgentBuilder {
        private final AgentWeb web;
        private WebChromeClient chromeClient = new WebChromeClient();
        private WebViewClient viewClient = new WebViewClient();

        AgentBuilder(AgentWeb web) {
            this.web = web;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            parent.addView(web.frame, params);
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            web.indicator = new ProgressBar(web.activity, null, android.R.attr.progressBarStyleHorizontal);
            web.frame.addView(web.indicator, new FrameLayout.LayoutParams(-1, (int) (3 * web.activity.getResources().getDisplayMetrics().density)));
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            viewClient = client;
            return this;
        }

        /** The layout shown over the page when the page fails to load; clickId is not used. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickId) {
            web.errorLayout = layoutRes;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            web.securityType = type;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            web.openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            web.interceptUnknownUrl = true;
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public AgentWeb createAgentWeb() {
            web.webView.getSettings().setJavaScriptEnabled(true);
            web.webView.getSettings().setDomStorageEnabled(true);
            chromeClient.agentWeb = web;
            viewClient.agentWeb = web;
            web.webView.setWebChromeClient(chromeClient);
            web.webView.setWebViewClient(viewClient);
            return web;
        }
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    @SuppressLint("JavascriptInterface")
    public AgentWeb addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }

    public AgentWeb getJsAccessEntrace() {
        return this;
    }

    /** Calls the page's JS function method with the params as string arguments. */
    public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; i < params.length; i++) {
            js.append(i == 0 ? "" : ",").append('"').append(params[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        webView.evaluateJavascript(js.append(')').toString(), callback);
    }

    public void quickCallJs(String method, String... params) {
        quickCallJs(method, null, params);
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onResume() {
        webView.onResume();
        webView.resumeTimers();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onDestroy() {
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Shows the error layout over the page (a tap reloads), or takes it away when a page starts again. */
    void showError(boolean show) {
        View error = frame.findViewWithTag("agentweb_error");
        if (show && error == null && errorLayout != 0) {
            error = View.inflate(activity, errorLayout, null);
            error.setTag("agentweb_error");
            error.setOnClickListener(v -> webView.reload());
            frame.addView(error, new FrameLayout.LayoutParams(-1, -1));
        } else if (!show && error != null) {
            frame.removeView(error);
        }
    }
}
