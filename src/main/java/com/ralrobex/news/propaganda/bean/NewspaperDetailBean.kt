/*
 * Gson maps a newspaper detail response into this model, which holds one item's id, title and
 * publish times plus a list of attachments that each carry their own newsId.
 */
package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName

data class NewspaperDetailBean(
    @SerializedName("attaches")
    val attaches: List<Attache>,
    @SerializedName("newsId")
    val newsId: String,
    @SerializedName("pubAgo")
    val pubAgo: String,
    @SerializedName("publishTime")
    val publishTime: String,
    @SerializedName("stitle")
    val stitle: String
) {
    /**
     * Each attachment has both an attachUrl and a downloadUrl, and its newsId field can tie it
     * back to the enclosing detail.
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
}
