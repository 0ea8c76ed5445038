/*
 * Retrofit declarations for fetching the user's collected news, videos and announcements as
 * suspend calls. Each result is wrapped in PeopleResponse. A raw streamed download by full URL is
 * also declared.
 */
package com.ralrobex.rmxc.ecnu.propaganda.net

import com.ralrobex.news.propaganda.bean.AnnouncementFeedBean
import com.ralrobex.news.propaganda.bean.VideoFeedBean2
import com.ralrobex.rmxc.ecnu.tech.bean.News

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface CollectService {

    /**
     * Each entry of params is sent as a query parameter under its own key.
     */
    @GET("/app/v1/my/collect/news/list")
    suspend fun fetchCollectedNews(@QueryMap params: Map<String, String>): PeopleResponse<List<News>>

    @GET("/app/v1/my/collect/video/list")
    suspend fun fetchCollectedVideos(@QueryMap params: Map<String, String>): PeopleResponse<List<VideoFeedBean2>>

    @GET("/app/v1/my/collect/announcement/list")
    suspend fun fetchCollectedAnnouncements(@QueryMap params: Map<String, String>): PeopleResponse<List<AnnouncementFeedBean>>
    @Streaming
    @GET
    suspend fun fetchStream(@Url url: String): ResponseBody
}
