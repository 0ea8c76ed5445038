/*
 * Holds one liked news item decoded from JSON by Gson, with each property read from the key in its
 * @SerializedName; the nested source, thumbs list and video objects decode into the three inner
 * data classes.
 */
package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName

/**
 * The annotations fix the JSON keys, so renaming a Kotlin property leaves the wire format
 * unchanged; as a data class, equality and copy cover all fifteen properties.
 */
data class LikeBean(
        @SerializedName("author")
        val author: String,
        @SerializedName("exclusive")
        val exclusive: Boolean,
        @SerializedName("heat")
        val heat: Int,
        @SerializedName("hot")
        val hot: Boolean,
        @SerializedName("newsId")
        val newsId: String,
        @SerializedName("pubAgo")
        val pubAgo: String,
        @SerializedName("publishTime")
        val publishTime: String,
        @SerializedName("schema")
        val schema: String,
        @SerializedName("source")
        val source: Source,
        @SerializedName("stick")
        val stick: Boolean,
        @SerializedName("stitle")
        val stitle: String,
        @SerializedName("style")
        val style: Int,
        @SerializedName("thumbs")
        val thumbs: List<Thumb>,
        @SerializedName("type")
        val type: Int,
        @SerializedName("video")
        val video: Video
){
    /**
     * One element of thumbs, pairing an intro text with a picture URL.
     */
    data class Thumb(
            @SerializedName("intro")
            val intro: String,
            @SerializedName("picUrl")
            val picUrl: String
    )

    /**
     * The duration is kept as a String, so any parsing into a number happens outside this class.
     */
    data class Video(
            @SerializedName("content")
            val content: String,
            @SerializedName("duration")
            val duration: String,
            @SerializedName("videoUrl")
            val videoUrl: String
    )

    /**
     * The sourceType is taken as the raw Int from the JSON and is not interpreted here.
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
}
