/*
 * Downloads the file at url and saves it under the given name and type. A loading indicator shows
 * until the block passed to overSchedule hides it and hands the result to FileUtils.saveDownload.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.activity

import com.pelnolin.core.LiveHttp
import com.pelnolin.core.file.DownloadFileKtx
import com.pelnolin.core.file.overSchedule
import com.ralrobex.rmxc.ecnu.propaganda.net.CollectService
import com.ralrobex.rmxc.ecnu.propaganda.utils.FileUtils
import kotlinx.coroutines.flow.collect

class DownloadCollector(private val activity: NoticeActivity, private val url: String,private val name:String,private val type:String) {
    suspend fun download() {
        activity.showLoading("正在下载中...")
        // The trailing collect is what runs the cold flow; without it, no request is made.
        LiveHttp.createApi(CollectService::class.java).fetchStream(url)
                .overSchedule(DownloadFileKtx(name)) {
                    activity.hideLoading()
                    (FileUtils.saveDownload(it,type,activity))
                }
                .collect{
                }
    }
}
