/*
 * Holds one newspaper feed entry, filled by Gson from the JSON keys given in the annotations.
 */
package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName

/**
 * isType is the only mutable field and defaults to false.
 */
data class NewspaperFeedData(
    @SerializedName("newsId")
    val newsId: String,
    @SerializedName("pubAgo")
    val pubAgo: String,
    @SerializedName("publishTime")
    val publishTime: String,
    @SerializedName("isType")
    var isType: Boolean = false,
    @SerializedName("stitle")
    val stitle: String
)
