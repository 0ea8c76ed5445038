/*
 * Holds one hot feed entry with its picture, title, target and integer type, read by Gson.
 */
package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName

data class NewspaperFeedHot(
    @SerializedName("picUrl")
    val picUrl: String,
    @SerializedName("target")
    val target: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: Int
)
