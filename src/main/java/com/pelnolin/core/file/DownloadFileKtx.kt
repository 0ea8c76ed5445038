package com.pelnolin.core.file

import android.os.Environment
import com.pelnolin.core.LiveConfig
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import okhttp3.ResponseBody

/**
 * Where a download is saved: name in the app's download folder.
 */
class DownloadFileKtx(val name: String) {
    val file: File
        get() {
            val context = LiveConfig.getConfig().mContext
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
            return File(dir, name)
        }
}

/**
 * Writes the body into target off the main thread, emitting the percentage written; once the
 * whole file is written, done gets it in the collector's context.
 */
fun ResponseBody.overSchedule(target: DownloadFileKtx, done: (File) -> Unit): Flow<Int> {
    val file = target.file
    return flow {
        file.parentFile?.mkdirs()
        val total = contentLength()
        var written = 0L
        use { body ->
            file.outputStream().use { out ->
                val buffer = ByteArray(8192)
                val input = body.byteStream()
                while (true) {
                    val n = input.read(buffer)
                    if (n == -1) break
                    out.write(buffer, 0, n)
                    written += n
                    if (total > 0) emit((written * 100 / total).toInt())
                }
            }
        }
        if (total <= 0) emit(100)
    }.flowOn(Dispatchers.IO).onCompletion { cause -> if (cause == null) done(file) }
}
