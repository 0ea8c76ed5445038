/*
 * Gson-mapped model of one video hot-spot entry: picture, target, title, numeric type and a nested
 * video object.
 */
package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName

/**
 *
 * 视频热点
 *
 */

data class VideoHotsBean2(
    @SerializedName("picUrl")
    val picUrl: String,
    @SerializedName("target")
    val target: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("video")
    val video: Video
) {
    /**
     * Filled from the JSON object under the "video" key.
     */
    data class Video(
        @SerializedName("content")
        val content: String,
        @SerializedName("duration")
        val duration: String,
        @SerializedName("videoUrl")
        val videoUrl: String
    )
}
