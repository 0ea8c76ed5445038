/*
 * Gson-mapped feed entry with a picture URL, a target string, a title and an integer type, each
 * read from the JSON key of the same name.
 */
package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName

data class HotPushFeedItem(
    @SerializedName("picUrl")
    val picUrl: String,
    @SerializedName("target")
    val target: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: Int
){
    override fun toString(): String {
        return "HotPushFeedHots(picUrl=$picUrl, target=$target, title=$title, type=$type)"
    }
}
