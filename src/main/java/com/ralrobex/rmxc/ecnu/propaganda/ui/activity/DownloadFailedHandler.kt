/*
 * Ends a failed download by hiding the loading indicator that DownloadCollector shows and showing
 * a retry message as a toast.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.activity

import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils

class DownloadFailedHandler(private val activity: NoticeActivity) {
    suspend fun handle(error: Throwable) {
        activity.hideLoading()
        ToastUtils.show("下载失败，请稍后重试")
    }
}
