/*
 * All three entry points end in show(Context, String); the ones without a context use
 * MyApplication.appContext.
 */
package com.ralrobex.rmxc.ecnu.tech.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.rmxc.ecnu.tech.app.MyApplication;

import app.media.util.ToastKtKt;

/**
 * Short toasts; null or empty messages show nothing.
 */
public class ToastUtils {

    public static void show(String msg) {
        show(MyApplication.appContext, msg);
    }

    public static void show(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastKtKt.toast(context, msg);
        }
    }

    /**
     * Same as show(String), under another name.
     */
    public static void showToast(String msg) {
        show(msg);
    }
}
