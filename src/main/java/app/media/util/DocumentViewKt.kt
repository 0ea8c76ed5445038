/*
 * Lets any ViewGroup host one document reader. The reader view and an open flag are stored on the
 * container itself as view tags, so repeated openFile calls on the same container find and replace
 * the earlier reader. openFile stops and removes a reader that is still open, adds a fresh
 * full-size one, and keeps it only if preOpen accepts the file type. onFileStop stops the reader
 * only while a file is open.
 */
package app.media.util

import android.os.Bundle
import android.view.ViewGroup
import com.tencent.smtt.sdk.TbsReaderView

private var <V : ViewGroup> V.tbsReaderView: TbsReaderView
    get() = getTag(1766613350) as TbsReaderView
    set(value) = setTag(1766613350, value)

private var <V : ViewGroup> V.isFileOpen: Boolean
    get() = getTag(1766613351) as? Boolean ?: false
    set(value) = setTag(1766613351, value)

fun <V : ViewGroup> V.openFile(filePath: String, fileType: String = "pdf", tempPath: String = "") {
    try {
        if (isFileOpen) {
            tbsReaderView.onStop()
            removeView(tbsReaderView)
        }
        tbsReaderView = TbsReaderView(context, NoopReaderCallback)
        addView(
            tbsReaderView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        val localBundle = Bundle()
        localBundle.putString("filePath", filePath)
        localBundle.putString("tempPath", tempPath)
        if (tbsReaderView.preOpen(fileType, false)) {
            isFileOpen = true
            tbsReaderView.openFile(localBundle)
        } else {
            isFileOpen = false
            removeView(tbsReaderView)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun <V : ViewGroup> V.onFileStop() {
    try {
        if (isFileOpen) {
            tbsReaderView.onStop()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
