/*
 * Gson-mapped model of one guessed-video item with a nested source, thumbnail list and video. Each
 * property's JSON key is fixed by @SerializedName, so renaming a Kotlin property keeps parsing
 * working but editing an annotation string changes the key read.
 */
package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName

data class VideoGuessBean(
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
     * Parsed from the object under the "source" key, nested here so its name is
     * VideoGuessBean.Source.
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
     * One element of the "thumbs" array; Gson builds the List from it.
     */
    data class Thumb(
        @SerializedName("intro")
        val intro: String,
        @SerializedName("picUrl")
        val picUrl: String
    )

    /**
     * Same fields as VideoHotsBean2.Video, but a distinct type, so values of the two never compare
     * equal.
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
