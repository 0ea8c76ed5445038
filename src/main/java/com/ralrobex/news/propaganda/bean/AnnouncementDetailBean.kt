package com.ralrobex.news.propaganda.bean

import com.google.gson.annotations.SerializedName
import com.ralrobex.rmxc.ecnu.tech.bean.NewsPicDetails

/**
 * 简介：公告详情
 */
data class AnnouncementDetailBean(
        @SerializedName("announcementId") val announcementId: String,     // 公告 ID
        @SerializedName("attaches") val attaches: List<Attache>,   // 附件列表
        @SerializedName("content") val content: String,   // 详情
        @SerializedName("publisher") val publisher: String,   // 作者
        @SerializedName("publisherTime") val publisherTime: String,   // 发布时间
        @SerializedName("title") val title: String,   // 标题
        @SerializedName("type") val type: Int,   // 类型

        @SerializedName("tags") val tags: String, // 标签
        @SerializedName("pubAgo") val pubAgo: String, // 公告时间
        @SerializedName("isStick") val isStick: Boolean,   // true 置顶, false 不置顶
        @SerializedName("isNotice") val isNotice: Boolean,   // true 通知, false 不是通知
        @SerializedName("noticeTime") val noticeTime: String,   // 通知时间
        @SerializedName("shareInfo") val shareInfo: NewsPicDetails.ShareInfoEntity  // 分享信息
) {

    /**
     * Gson matches each property by its SerializedName key and builds the object without running
     * this constructor, so a missing key leaves a non-null String null. size is an Int, so a
     * larger JSON number fails to parse.
     */
    data class Attache(
        @SerializedName("ext") val ext: String,       // 附件后缀
        @SerializedName("key") val key: String,       // 附件 key
        @SerializedName("name") val name: String,     // 附件名
        @SerializedName("size") val size: Int,        // 附件大小
        @SerializedName("url") val url: String      // 附件实际路径
    )
}
