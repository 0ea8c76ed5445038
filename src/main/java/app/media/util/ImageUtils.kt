/*
 * Converts images between Bitmap and Base64 text and saves Base64 images to storage, choosing how
 * to save by Android version. Each method catches any exception and prints it, then returns null
 * or nothing instead of throwing.
 */
package app.media.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * 图片工具
 */
object ImageUtils {

    //将Base64位编码图片转换为Bitmap
    fun decodeBitmap(base64Code: String): Bitmap? {
        try {
            // substringAfter(",") drops a data-URI prefix such as "data:image/png;base64,". Text
            // without a comma is kept whole.
            val bitmapArray = Base64.decode(base64Code.substringAfter(","), Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    //将Bitmap转换为Base64位编码图片
    fun encodeBitmap(bitmap: Bitmap): String? {
        try {
            val bSystem = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT wraps the
            // output into lines.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bSystem)
            val b = bSystem.toByteArray()
            return Base64.encodeToString(b, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    //保存Base64格式图片到本地
    fun saveBase64Image(context: Context, base64Code: String, savePath: String) {
        try {
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            // Above API 28 the write goes through MediaSaver. Otherwise the decoded bytes are
            // written to savePath, then inserted into MediaStore, and the gallery is notified
            // while the stream is still open.
            if (Build.VERSION.SDK_INT > 28) {
                MediaSaver.saveImage(context, fileName, base64Code)
            } else {
                val file = File(savePath, fileName)
                val buffer = Base64.decode(base64Code, Base64.DEFAULT)
                FileOutputStream(file).use { fos ->
                    fos.write(buffer)
                    MediaStore.Images.Media.insertImage(
                        context.contentResolver,
                        file.absolutePath,
                        fileName,
                        null
                    )
                    GalleryUtils.notifyGallery(context)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
