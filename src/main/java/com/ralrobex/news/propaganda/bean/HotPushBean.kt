/*
 * Models one pushed news item as Gson parses it from JSON. Each property is bound to the JSON key
 * named in its @SerializedName. The item's attachments are nested as a list of Attache objects,
 * and its publisher is nested as a single Source object.
 */
package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName

data class HotPushBean(
    @SerializedName("attaches")
    val attaches: List<Attache>,
    @SerializedName("author")
    val author: String,
    @SerializedName("newsId")
    val newsId: String,
    @SerializedName("publishTime")
    val publishTime: String,
    @SerializedName("pubAgo")
    val pubAgo: String,
    @SerializedName("source")
    val source: Source,
    @SerializedName("stitle")
    val stitle: String,
    @SerializedName("tags")
    val tags: String,
    @SerializedName("praiseCnt")
    val praiseCnt: Int=0,
) {
    /**
     * Element type of the attaches list. Each entry carries its own attachKey, attachUrl,
     * downloadUrl, intro and newsId values.
     */
    data class Attache(
        @SerializedName("attachKey")
        val attachKey: String,
        @SerializedName("attachUrl")
        val attachUrl: String,
        @SerializedName("downloadUrl")
        val downloadUrl: String,
        @SerializedName("intro")
        val intro: String,
        @SerializedName("newsId")
        val newsId: String
    )

    /**
     * Publisher data nested under the source key; sourceType is read from a JSON number into an
     * Int.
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
