/*
 * Supplies a TbsReaderView callback whose single handler returns without acting on anything.
 */
package app.media.util

import com.tencent.smtt.sdk.TbsReaderView

/**
 * 忽略所有回调的阅读器回调
 */
object NoopReaderCallback : TbsReaderView.ReaderCallback {

    override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {
        return
    }

}
