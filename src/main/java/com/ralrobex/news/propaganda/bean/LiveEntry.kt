/*
 * Holds one live entry decoded from JSON by Gson, with each property bound to its @SerializedName
 * key; liveStatus is the only numeric field.
 */
package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName

data class LiveEntry(
        @SerializedName("liveId")
        val liveId: String,
        @SerializedName("liveName")
        val liveName: String,
        @SerializedName("liveStatus")
        val liveStatus: Int,
        @SerializedName("liveThumb")
        val liveThumb: String,
        @SerializedName("pubAgo")
        val pubAgo: String,
        @SerializedName("total")
        val total: String
)
