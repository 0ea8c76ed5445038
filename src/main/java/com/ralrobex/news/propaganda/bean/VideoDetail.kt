/*
 * Holds a video item's detail as parsed from JSON by Gson, with nested types for its share data,
 * source, thumbnails and playable video. Each property binds to the JSON key that its
 * SerializedName annotation names.
 */
package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by reflection, so a key missing from the JSON can leave a property
 * null even though its Kotlin type is non-null.
 */
data class VideoDetail(
        @SerializedName("author")
        val author: String,
        @SerializedName("editor")
        val editor: String,
        @SerializedName("exclusive")
        val exclusive: Boolean,
        @SerializedName("hot")
        val hot: Boolean,
        @SerializedName("newsId")
        val newsId: String,
        @SerializedName("pubAgo")
        val pubAgo: String,
        @SerializedName("schema")
        val schema: String,
        @SerializedName("shareInfo")
        val shareInfo: ShareInfo,
        @SerializedName("source")
        val source: Source,
        @SerializedName("stick")
        val stick: Boolean,
        @SerializedName("stitle")
        val stitle: String,
        @SerializedName("thumbs")
        val thumbs: List<Thumb>,
        @SerializedName("title")
        val title: String,
        @SerializedName("video")
        val video: Video
) {
    /**
     * Share fields are all kept as plain strings, including the cover and share URLs.
     */
    data class ShareInfo(
            @SerializedName("shareCoverUrl")
            val shareCoverUrl: String,
            @SerializedName("shareDigest")
            val shareDigest: String,
            @SerializedName("shareTitle")
            val shareTitle: String,
            @SerializedName("shareUrl")
            val shareUrl: String
    )

    /**
     * sourceType is the only numeric field in the nested types and is kept as an Int.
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
     * Each element of thumbs pairs an image URL with its intro text.
     */
    data class Thumb(
            @SerializedName("intro")
            val intro: String,
            @SerializedName("picUrl")
            val picUrl: String
    )

    /**
     * duration stays a String, so any arithmetic needs it parsed first.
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
