/*
 * Shows a file in any ViewGroup through a TbsReaderView, keeping the reader and an opened flag in
 * the group's view tags so the same group can be reused. openFile puts in a new reader each time,
 * stopping and removing the old one first if it is flagged open; onFileStop passes onStop to the
 * current reader. Exceptions are printed, not rethrown.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils

import android.os.Bundle
import android.view.ViewGroup
import com.ralrobex.rmxc.ecnu.R
import com.tencent.smtt.sdk.TbsReaderView

/**
 * 自定义viewGroup的TbsReaderView可以实现复用
 */
private var <V : ViewGroup> V.tbsReaderView: TbsReaderView
    get() {
        // This cast throws if openFile has not yet stored a view, so callers check isFileOpen
        // first.
        return this.getTag(R.id.tbs_reader_view) as TbsReaderView
    }
    set(view) {
        this.setTag(R.id.tbs_reader_view, view)
    }

/**
 * viewGroup中的文件打开状态
 */
private var <V : ViewGroup> V.isFileOpen: Boolean
    get() {
        // An unset tag reads as false, so a group that never opened a file counts as closed.
        return this.getTag(R.id.tbs_reader_file_open_state) as? Boolean ?: false
    }
    set(opened) {
        this.setTag(R.id.tbs_reader_file_open_state, opened)
    }

/**
 * 调用TBS打开文件
 * @param filePath 文件路径
 * @param fileType 文件类型
 * @param tempPath 文件的临时路径
 */
fun <V : ViewGroup> V.openFile(filePath: String, fileType: String = "pdf", tempPath: String = "") {
    try {
        if (this.isFileOpen) {
            this.tbsReaderView.onStop()
            this.removeAllViews()
        }
        // The reader's callback ignores every event it receives.
        this.tbsReaderView = TbsReaderView(this.context) { _, _, _ -> }
        this.addView(
            this.tbsReaderView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        val localBundle = Bundle()
        localBundle.putString("filePath", filePath)
        localBundle.putString("tempPath", tempPath)

        // When preOpen rejects the file type, the new reader is removed again and the group stays
        // marked closed.
        if (this.tbsReaderView.preOpen(fileType, false)) {
            this.isFileOpen = true
            this.tbsReaderView.openFile(localBundle)
        } else {
            this.isFileOpen = false
            this.removeView(this.tbsReaderView)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 调用 TbsReaderView 的 onStop
 */
fun <V : ViewGroup> V.onFileStop() {
    try {
        if (this.isFileOpen) this.tbsReaderView.onStop()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
