package app.media.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment

object GalleryUtils {
    /**
     * Asks the media scanner to look at the shared Pictures folder again, so the gallery shows a
     * picture just saved there.
     */
    fun notifyGallery(context: Context) {
        @Suppress("DEPRECATION")
        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
            )
        )
    }
}
