package app.media.util

import android.content.ContentValues
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64

/**
 * Saves a picture into the shared Pictures collection through MediaStore (Android 10 and later).
 */
object MediaSaver {
    /**
     * data is the picture in base64, with or without a "data:image/...;base64," prefix.
     */
    fun saveImage(context: Context, fileName: String, data: String) {
        val bytes = Base64.decode(data.substringAfter(","), Base64.DEFAULT)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, bounds.outMimeType ?: "image/jpeg")
            if (Build.VERSION.SDK_INT >= 29) put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        context.contentResolver.openOutputStream(uri)?.use {
            it.write(bytes)
        }
    }
}
