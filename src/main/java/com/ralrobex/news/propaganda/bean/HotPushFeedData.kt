/*
 * Models one entry of a news feed as Gson parses it from JSON, with each property bound to the
 * JSON key in its @SerializedName and the pictures nested as Thumb objects.
 */
package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName

data class HotPushFeedData(
    @SerializedName("author")
    val author: String,
    @SerializedName("newsId")
    val newsId: String,
    @SerializedName("praiseCnt")
    val praiseCnt: Int = 0,
    @SerializedName("publishTime")
    val publishTime: String,
    @SerializedName("pubAgo")
    val pubAgo: String,
    @SerializedName("stitle")
    val stitle: String,
    @SerializedName("stick")
    val stick: String,
    @SerializedName("tags")
    val tags: String? = null,
    @SerializedName("thumbs")
    val thumbs: List<Thumb>
) {
    /**
     * Element type of the thumbs list, pairing a picture URL with its intro text.
     */
    data class Thumb(
        @SerializedName("intro")
        val intro: String,
        @SerializedName("picUrl")
        val picUrl: String
    )
}
