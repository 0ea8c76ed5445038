package com.ralrobex.rmxc.ecnu.propaganda.utils

import android.app.Activity
import android.content.Intent
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.TentFileActivity
import java.io.File

object FileUtils {
    /**
     * Hands a downloaded attachment to the in-app document reader, titled with its file name.
     */
    fun saveDownload(file: File, type: String, activity: Activity) {
        activity.startActivity(
            Intent(activity, TentFileActivity::class.java)
                .putExtra("file", file.absolutePath)
                .putExtra("type", type)
                .putExtra("title", file.name)
        )
    }
}
