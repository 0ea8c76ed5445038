/*
 * Models one video feed item as Gson parses it, with nested source, thumbnail and video objects.
 * Gson sets fields by reflection, so a missing key can leave a declared non-null String, list or
 * object null. That is why CollectNewActivity reads thumbs, source and video through safe calls.
 */
package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName

data class VideoFeedBean2(
    @SerializedName("exclusive")
    val exclusive: Boolean,
    @SerializedName("hot")
    val hot: Boolean,
    @SerializedName("newsId")
    val newsId: String,
    @SerializedName("pubAgo")
    val pubAgo: String,
    @SerializedName("source")
    val source: Source,
    @SerializedName("stick")
    val stick: Boolean,
    @SerializedName("stitle")
    val stitle: String,
    @SerializedName("thumbs")
    val thumbs: List<Thumb>,
    @SerializedName("video")
    val video: Video
) {
    /**
     * The item's publisher; sourceType is an Int, so a missing key parses as 0.
     */
    data class Source(
        @SerializedName("sourceId")
        val sourceId: String,
        @SerializedName("sourceLogoUrl")
        val sourceLogoUrl: String,
        @SerializedName("sourceName")
        val sourceName: String,
        @SerializedName("sourceType")
        val sourceType: Int
    )

    /**
     * One thumbnail with its caption; CollectNewActivity shows only the first one in a row.
     */
    data class Thumb(
        @SerializedName("intro")
        val intro: String,
        @SerializedName("picUrl")
        val picUrl: String
    )

    /**
     * duration is kept as the raw string from the JSON, not parsed into a number.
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
