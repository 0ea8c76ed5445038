/*
 * Models a source entry parsed with Gson, including its nested share details; the counts arrive as
 * strings, not numbers.
 */
package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName

/**
 * type is the only mutable property and has no SerializedName, so Gson matches it by its field
 * name.
 */
data class GuessLikeBean2(

        @SerializedName("attentCnt")
        val attentCnt: String,
        @SerializedName("intro")
        val intro: String,
        @SerializedName("pubCnt")
        val pubCnt: String,
        @SerializedName("shareInfo")
        val shareInfo: ShareInfo,
        @SerializedName("sourceId")
        val sourceId: String,
        @SerializedName("sourceLogo")
        val sourceLogo: String,
        @SerializedName("sourceLogoUrl")
        val sourceLogoUrl: String,
        @SerializedName("sourceName")
        val sourceName: String,var type:Boolean=false

) {
    /**
     * Holds the share title, digest, cover URL and link, read from the nested shareInfo object.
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
}
