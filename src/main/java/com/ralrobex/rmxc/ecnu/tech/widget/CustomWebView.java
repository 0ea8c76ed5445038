/*
 * onDraw draws the page first and then, if a listener is set, hands it the scaled content height;
 * without a listener nothing is reported.
 */
package com.ralrobex.rmxc.ecnu.tech.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports, on every draw, the height in px of the page it holds.
 */
public class CustomWebView extends WebView {
    private OnDrawListener onDrawListener;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (onDrawListener != null) {
            // getContentHeight is in CSS pixels, so it is multiplied by the density: 1000 at
            // density 2.75 gives 2750 px, and the cast drops any fraction. This runs on every
            // frame drawn, so the listener should be quick.
            onDrawListener.onDraw((int) (getContentHeight() * getResources().getDisplayMetrics().density));
        }
    }

    public interface OnDrawListener {
        void onDraw(int height);
    }
}
