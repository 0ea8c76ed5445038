/*
 * Holds one announcement entry parsed with Gson, with each property read from the JSON key of the
 * same name.
 */
package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName

/**
 * Only tags may be null, and isNotice is the only var, so its flag can be changed after parsing.
 */
data class AnnouncementFeedBean(

        @SerializedName("announcementId")
        val announcementId: String,
        @SerializedName("publisherTime")
        val publisherTime: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("isStick")
        val isStick: Boolean,
        @SerializedName("type")
        val type: Int,
        @SerializedName("pubAgo")
        val pubAgo: String,
        @SerializedName("publisher")
        val publisher: String,
        @SerializedName("tags")
        val tags: String?,
        @SerializedName("isNotice")
        var isNotice: Boolean
)
