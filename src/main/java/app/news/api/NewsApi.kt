/*
 * Declares the client side of a news app's HTTP API, from which Retrofit generates an
 * implementation that returns one RxJava Observable per call; with Retrofit's usual RxJava adapter
 * the request is sent when that Observable is subscribed. Most GET methods send their map as a
 * query string. Most POST methods are form-encoded, so their map is sent as the request body. Only
 * uploadFile sends a single multipart part. Replies arrive in one of three wrappers: HttpResult,
 * FeedHttpResult or FeedHttpResultTwo. A path with no leading slash is resolved under the base
 * URL's path, while a leading slash resolves from the host root.
 */
package app.news.api

import com.google.gson.JsonObject
import com.ralrobex.news.propaganda.bean.AnnouncementDetailBean
import com.ralrobex.news.propaganda.bean.AnnouncementFeedBean
import com.ralrobex.news.propaganda.bean.GuessLikeBean2
import com.ralrobex.news.propaganda.bean.HotPushBean
import com.ralrobex.news.propaganda.bean.HotPushFeedData
import com.ralrobex.news.propaganda.bean.HotPushFeedItem
import com.ralrobex.news.propaganda.bean.LaunchInit
import com.ralrobex.news.propaganda.bean.LoginBean
import com.ralrobex.news.propaganda.bean.NewspaperDetailBean
import com.ralrobex.news.propaganda.bean.NewspaperFeedData
import com.ralrobex.news.propaganda.bean.NewspaperFeedHot
import com.ralrobex.news.propaganda.bean.VideoFeedBean2
import com.ralrobex.news.propaganda.bean.VideoGuessBean
import com.ralrobex.news.propaganda.bean.VideoHotsBean2
import com.ralrobex.rmxc.ecnu.tech.bean.AppVersion
import com.ralrobex.rmxc.ecnu.tech.bean.Column
import com.ralrobex.rmxc.ecnu.tech.bean.CommentIdResult
import com.ralrobex.rmxc.ecnu.tech.bean.Company
import com.ralrobex.rmxc.ecnu.tech.bean.FollowCommentVO
import com.ralrobex.rmxc.ecnu.tech.bean.GuidesEntity
import com.ralrobex.rmxc.ecnu.tech.bean.HaveNewMessageResult
import com.ralrobex.rmxc.ecnu.tech.bean.HotsEntity
import com.ralrobex.rmxc.ecnu.tech.bean.LiveEntity
import com.ralrobex.rmxc.ecnu.tech.bean.MyComment
import com.ralrobex.rmxc.ecnu.tech.bean.MyMessageVO
import com.ralrobex.rmxc.ecnu.tech.bean.News
import com.ralrobex.rmxc.ecnu.tech.bean.NewsFlash
import com.ralrobex.rmxc.ecnu.tech.bean.NewsHeadCommentVO
import com.ralrobex.rmxc.ecnu.tech.bean.NewsLiveness
import com.ralrobex.rmxc.ecnu.tech.bean.NewsPicDetails
import com.ralrobex.rmxc.ecnu.tech.bean.NewsSubjectDetail
import com.ralrobex.rmxc.ecnu.tech.bean.Notice
import com.ralrobex.rmxc.ecnu.tech.bean.QRCode
import com.ralrobex.rmxc.ecnu.tech.bean.Result
import com.ralrobex.rmxc.ecnu.tech.bean.Source
import com.ralrobex.rmxc.ecnu.tech.bean.UploadResult
import com.ralrobex.rmxc.ecnu.tech.bean.User
import com.ralrobex.rmxc.ecnu.tech.net.api.FeedHttpResult
import com.ralrobex.rmxc.ecnu.tech.net.api.FeedHttpResultTwo
import com.ralrobex.rmxc.ecnu.tech.net.api.HttpResult

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap

/**
 * Each map key becomes one query parameter or form field, and Retrofit rejects a null key or value
 * in such a map. Some endpoints are declared more than once. The "praise/news" path backs four
 * methods that decode four element types, and three of them use the root-relative form of the
 * path. The subject details path is declared for both GET and POST. Collection and attention
 * endpoints come in plain and "v1" forms. The methods with no parameters send no caller data.
 * checkNetwork uses an absolute URL, so it ignores the base URL entirely.
 */
interface NewsApi {
    //栏目列表
    @GET("app/news/channels/list")
    fun getNewsChannels(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<List<Column>>>


    //我的栏目列表
    @GET("app/my/channels/list")
    fun getMyChannels(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<List<Column>>>

    //保存我的栏目
    @FormUrlEncoded
    @POST("app/my/channels/save")
    fun saveMyChannels(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<Result>>


    //栏目列表信息流
    @GET("app/v1/news/list/feed")
    fun getNewsFeed(@QueryMap params: MutableMap<String, String>):
            Observable<FeedHttpResult<List<News>, List<HotsEntity>, List<GuidesEntity>>>

    //关注信息流
    @GET("app/v1/attent/list/feed")
    fun getAttentionFeed(@QueryMap params: MutableMap<String, String>):
            Observable<FeedHttpResult<List<News>, List<HotsEntity>, List<GuidesEntity>>>

    //关注信息流
    @GET("app/attent/list/feed")
    fun getAttentionListFeed(@QueryMap params: MutableMap<String, String>):
            Observable<FeedHttpResult<List<News>, List<HotsEntity>, List<GuidesEntity>>>

    //报纸list信息流
    @GET("/app/newspaper/list/feed")
    fun getNewspaperFeed():
            Observable<FeedHttpResultTwo<List<NewspaperFeedData>, List<NewspaperFeedHot>>>

    //要闻信息流
    @GET("/app/hotpush/list/feed")
    fun getHotPushFeed(@QueryMap params: MutableMap<String, String>):
            Observable<FeedHttpResultTwo<List<HotPushFeedData>, List<HotPushFeedItem>>>

    //公告信息流
    @GET("/app/v1/announcement/list/feed")
    fun getAnnouncementFeed(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<List<AnnouncementFeedBean>>>

    //视频信息流
    @GET("/app/video/list/feed/2")
    fun getVideoFeed(@QueryMap params: MutableMap<String, String>):
            Observable<FeedHttpResultTwo<List<VideoFeedBean2>, List<VideoHotsBean2>>>

    //视频详情
    @GET("app/video/details")
    fun getVideoDetails(@QueryMap param: MutableMap<String, String>):
            Observable<HttpResult<News>>

    //猜你喜欢
    @GET("/app/video/guess/like")
    fun getGuessLikeVideos(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<List<VideoGuessBean>>>

    //相关文章
    @FormUrlEncoded
    @POST("app/news/about/list")
    fun getAboutNews(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<List<News>>>

    //新闻热度
    @GET("app/news/popularity")
    fun getNewsPopularity(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<News>>

    //要闻详情
    @GET("/app/hotpush/details")
    fun getHotPushDetails(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<HotPushBean>>

    //公告热度
    @GET("/app/announcement/popularity")
    fun getAnnouncementPopularity(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<News>>

    //新闻内容详情
    @GET("app/news/content/details")
    fun getNewsContentDetails(@QueryMap params: MutableMap<String, String>): Observable<HttpResult<News>>

    //新闻头条评论列表
    @GET("app/comment/news/list")
    fun getNewsComments(@QueryMap params: MutableMap<String, String>): Observable<HttpResult<NewsHeadCommentVO>>

    //版本检查更新
    @GET("app/version/upgrade")
    fun checkAppVersion(@QueryMap params: MutableMap<String, String>): Observable<HttpResult<AppVersion>>

    //我的message列表
    @GET("app/my/message/list")
    fun getMyMessages(@QueryMap params: MutableMap<String, String>): Observable<HttpResult<List<MyMessageVO>>>

    //保存反馈
    @FormUrlEncoded
    @POST("app/my/feedback/save")
    fun saveFeedback(@FieldMap params: MutableMap<String, String>): Observable<HttpResult<JsonObject>>

    //我的消息：点赞评论关注
    @GET("app/my/coment/list")
    fun getMyComments(@QueryMap params: MutableMap<String, String>): Observable<HttpResult<List<MyComment>>>

    //获取关于融媒信息
    @GET("app/my/about/info")
    fun getAboutInfo(@QueryMap params: MutableMap<String, String>): Observable<HttpResult<Company>>

    //二维码下载接口
    @FormUrlEncoded
    @POST("app/download/qrcode")
    fun getQrCode(@FieldMap params: MutableMap<String, String>): Observable<HttpResult<QRCode>>

    //实时快讯
    @FormUrlEncoded
    @POST("app/newsflash/content/list")
    fun getNewsFlashContent(@FieldMap params: MutableMap<String, String>): Observable<HttpResult<NewsFlash>>

    //直播列表
    @GET("app/live/list")
    fun getLives(@QueryMap params: MutableMap<String, String>): Observable<HttpResult<List<LiveEntity>>>

    //直播预告列表
    @GET("app/live/advance/list")
    fun getAdvanceLives(@QueryMap params: MutableMap<String, String>): Observable<HttpResult<List<LiveEntity>>>

    //直播详情
    @GET("app/live/details")
    fun getLiveDetails(@QueryMap params: MutableMap<String, String>): Observable<HttpResult<LiveEntity>>

    //登录接口(快速登录)
    @FormUrlEncoded
    @POST("app/login/fast/do")
    fun loginFast(@FieldMap params: MutableMap<String, String>): Observable<HttpResult<User>>

    //用户信息的更新接口
    @FormUrlEncoded
    @POST("app/my/info/update")
    fun updateUserInfo(@FieldMap params: MutableMap<String, String>): Observable<HttpResult<Result>>

    //保存分享
    @FormUrlEncoded
    @POST("app/my/share/save")
    fun saveShare(@FieldMap params: MutableMap<String, String>): Observable<HttpResult<Result>>

    //我的收藏、添加收藏
    @FormUrlEncoded
    @POST("app/my/collect/save")
    fun saveCollection(@FieldMap params: MutableMap<String, String>): Observable<HttpResult<Result>>

    //我的收藏、取消收藏
    @FormUrlEncoded
    @POST("app/my/collect/cancel")
    fun cancelCollect(@FieldMap params: MutableMap<String, String>): Observable<HttpResult<Result>>

    //我的收藏列表
    @GET("app/my/collect/list")
    fun getCollectList(@QueryMap params: MutableMap<String, String>): Observable<HttpResult<List<News>>>

    //app向服务器发送查询关注状态
    @FormUrlEncoded
    @POST("app/my/attent/attented")
    fun checkAttended(@FieldMap params: MutableMap<String, String>): Observable<HttpResult<Result>>

    //app向服务器发送查询收藏状态
    @FormUrlEncoded
    @POST("app/my/collect/collected")
    fun checkCollected(@FieldMap params: MutableMap<String, String>): Observable<HttpResult<Result>>

    //app向服务器发送查询是否有新消息
    @FormUrlEncoded
    @POST("app/my/message/haveNewMessage")
    fun checkNewMessages(@FieldMap params: MutableMap<String, String>): Observable<HttpResult<HaveNewMessageResult>>

    //根据关键字搜索新闻
    @GET("app/search/do")
    fun searchNews(@QueryMap params: MutableMap<String, String>): Observable<HttpResult<List<News>>>

    //根据关键字搜索视频
    @GET("/app/video/search/do")
    fun searchVideos(@QueryMap params: MutableMap<String, String>): Observable<HttpResult<List<News>>>

    //关注新增
    @FormUrlEncoded
    @POST("app/my/attent/save")
    fun saveAttention(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<Result>>

    //关注取消
    @FormUrlEncoded
    @POST("app/my/attent/cancel")
    fun cancelAttention(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<Result>>

    //关注列表--当前用户的关注
    @GET("app/my/attent/list")
    fun getAttentionSources(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<List<Source>>>

    //评论的点赞新增
    @FormUrlEncoded
    @POST("app/praise/save")
    fun savePraise(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<Result>>

    //评论的点赞取消
    @FormUrlEncoded
    @POST("app/praise/cancel")
    fun cancelPraise(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<Result>>

    //头条号(活动专题)详情
    @FormUrlEncoded
    @POST("app/news/subject/details")
    fun postSubjectDetails(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<NewsSubjectDetail>>


    //头条号(活动专题)详情
    @GET("app/news/subject/details")
    fun getSubjectDetails(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<NewsSubjectDetail>>

    //头条号(活动专题)详情下的新闻列表
    @GET("app/news/subject/details/list")
    fun getSubjectDetailsList(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<List<News>>>

    //实时快讯点赞
    @GET("app/praise/newsFlash")
    fun getPraisedNewsFlash(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<NewsFlash>>

    //登录接口
    @FormUrlEncoded
    @POST("/app/login/normal/do")
    fun loginNormal(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<LoginBean>>

    //第三方登陆（微博）
    @FormUrlEncoded
    @POST("app/login/weibo/do")
    fun loginWeibo(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<User>>

    //第三方登陆（微信）
    @FormUrlEncoded
    @POST("app/login/wechat/do")
    fun loginWechat(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<User>>

    //第三方登陆（QQ）
    @FormUrlEncoded
    @POST("app/login/qq/do")
    fun loginQq(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<User>>

    //新闻评论新增
    @FormUrlEncoded
    @POST("app/comment/news/add")
    fun addNewsComment(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<CommentIdResult>>

    //评论的回复新增
    @FormUrlEncoded
    @POST("app/comment/follow/add")
    fun addFollowComment(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<CommentIdResult>>

    //评论的头部回复删除
    @FormUrlEncoded
    @POST("app/comment/head/delete")
    fun deleteHeadComment(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<Result>>

    //评论的回复删除
    @FormUrlEncoded
    @POST("app/comment/follow/delete")
    fun deleteFollowComment(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<Result>>

    //头条号点赞列表
    @GET("app/praise/news")
    fun getPraisedNewsList(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<List<News>>>

    //要闻点赞列表
    @GET("/app/praise/news")
    fun getPraisedAnnouncements(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<List<HotPushFeedData>>>

    //资讯点赞列表
    @GET("/app/praise/news")
    fun getPraisedNewsFeed(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<List<News>>>

    //视频点赞列表
    @GET("/app/praise/news")
    fun getPraisedItems(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<List<VideoFeedBean2>>>

    //评论的回复列表
    @GET("app/comment/follow/list")
    fun getFollowComments(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<FollowCommentVO>>

    //推送注册接口
    @GET("app/push/register")
    fun registerPush(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<Result>>

    //稿件上传
    @Multipart
    @POST("app/upload/file")
    fun uploadFile(@Part part: MultipartBody.Part): Observable<HttpResult<UploadResult>>

    //新闻视频列表接口
    @FormUrlEncoded
    @POST("app/news/video/list")
    fun getNewsVideos(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<List<News>>>

    //新闻媒体供稿机构订阅(推荐)列表
    @GET("app/news/estore/recommend/list")
    fun getRecommendedSources(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<List<Source>>>

    //新闻媒体供稿机构订阅列表
    @GET("app/news/estore/my/attent/list")
    fun getEstoreAttentionList(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<List<Source>>>

    //供稿机构详情
    @GET("app/news/estore/details")
    fun getEstoreDetails(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<Source>>

    //供稿机构与您相关
    @GET("app/news/estore/concerned")
    fun getEstoreConcerned(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<News>>

    //供稿机构刊物列表
    @GET("app/news/estore/publist")
    fun getEstorePublications(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<List<News>>>

    //供稿机构猜你喜欢
    @GET("/app/news/estore/guess/like")
    fun getEstoreGuessLike(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<List<GuessLikeBean2>>>

    //检测网络
    @GET("https://www.baidu.com")
    fun checkNetwork(): Observable<HttpResult<String>>

    //启动初始化
    @GET("app/launch/init")
    fun initLaunch(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<LaunchInit>>

    //热度前十新闻
    @FormUrlEncoded
    @POST("app/news/list/hots4top10")
    fun getHotTop10News(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<List<NewsLiveness>>>

    //v1接口--获取我的收藏的列表
    @GET("/app/v1/my/collect/news/list")
    fun getCollectedNewsList(): Observable<HttpResult<List<News>>>

    //v1接口--添加-我的收藏
    @FormUrlEncoded
    @POST("/app/v1/my/collect/save")
    fun saveCollectV1(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<Result>>


    //v1接口--取消、删除-我的收藏
    @FormUrlEncoded
    @POST("/app/v1/my/collect/cancel")
    fun cancelCollectV1(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<Result>>


    //新闻历史浏览数据--获取我的阅读历史记录列表
    @GET("app/my/history/list")
    fun getHistory(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<List<News>>>


    //快速登录服务
    @POST("app/login/fast/svc")
    @FormUrlEncoded
    fun loginFastService(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<JsonObject>>


    //v1接口--获取我的收藏的公告列表
    @GET("/app/v1/my/collect/announcement/list")
    fun getCollectedAnnouncements(): Observable<HttpResult<List<AnnouncementFeedBean>>>


    //v1接口--获取我的收藏的视频列表
    @GET("/app/v1/my/collect/video/list")
    fun getCollectedVideos(): Observable<HttpResult<List<VideoFeedBean2>>>

    //新建公告
    @GET("/app/announcement/notice/add")
    fun addNotice(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<Result>>

    //删除公告
    @GET("/app/announcement/notice/del")
    fun deleteNotice(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<Result>>

    //获取公告列表
    @GET("app/announcement/index/list")
    fun getAnnouncementList(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<List<Notice>>>

    /**
     * 公告详情
     */
    @GET("/app/v1/announcement/details")
    fun getAnnouncementDetails(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<AnnouncementDetailBean>>

    /**
     * 报纸详情
     */
    @GET("/app/newspaper/details")
    fun getNewspaperDetails(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<NewspaperDetailBean>>

    /**
     * 组图详情
     */
    @GET("app/news/pic/details")
    fun getNewsPicDetails(@QueryMap params: MutableMap<String, String>):
            Observable<HttpResult<NewsPicDetails>>


    /**
     * 举报新闻
     */
    @FormUrlEncoded
    @POST("app/news/exposure")
    fun reportNewsExposure(@FieldMap params: MutableMap<String, String>):
            Observable<HttpResult<JsonObject>>

}
