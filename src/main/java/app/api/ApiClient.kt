package app.api

import android.os.Build
import android.text.TextUtils
import app.api.SignUtils
import app.news.api.NewsApi
import com.google.gson.JsonObject
import com.ralrobex.news.propaganda.bean.AnnouncementDetailBean
import com.ralrobex.news.propaganda.bean.AnnouncementFeedBean
import com.ralrobex.news.propaganda.bean.GuessLikeBean2
import com.ralrobex.news.propaganda.bean.HotPushBean
import com.ralrobex.news.propaganda.bean.HotPushFeedData
import com.ralrobex.news.propaganda.bean.HotPushFeedItem
import com.ralrobex.news.propaganda.bean.LaunchInit
import com.ralrobex.news.propaganda.bean.NewspaperDetailBean
import com.ralrobex.news.propaganda.bean.NewspaperFeedData
import com.ralrobex.news.propaganda.bean.NewspaperFeedHot
import com.ralrobex.news.propaganda.bean.VideoFeedBean2
import com.ralrobex.news.propaganda.bean.VideoGuessBean
import com.ralrobex.news.propaganda.bean.VideoHotsBean2
import com.ralrobex.rmxc.ecnu.tech.app.AppConfig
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
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager
import com.ralrobex.rmxc.ecnu.tech.net.LogInterceptor
import com.ralrobex.rmxc.ecnu.tech.net.api.FeedHttpResult
import com.ralrobex.rmxc.ecnu.tech.net.api.FeedHttpResultTwo
import com.ralrobex.rmxc.ecnu.tech.net.api.HttpResult

import com.ralrobex.rmxc.ecnu.tech.net.retrofit.ResponseConverterFactory
import com.ralrobex.rmxc.ecnu.tech.util.CertificateUtils
import com.ralrobex.rmxc.ecnu.tech.util.NetworkUtils
import com.ralrobex.rmxc.ecnu.tech.util.SystemUtils
import com.peltavan.app.AppGlobals
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * API客户端 - 单例模式
 * 封装网络请求
 */
class ApiClient private constructor() {

    private val apiService: NewsApi

    private var okHttpClient: OkHttpClient? = null

    // 缓存的登录token
    private var token: String? = null

    init {
        initHttpClient()
        apiService = createApiService()

    }
    fun buildParams(isAddToken: Boolean = true): TreeMap<String, String> {
        val paramsMap = TreeMap<String, String>()
        val loginManager = LoginManager.getInstance()
        token = loginManager.getToken()

        // 如果需要token且token可用，则添加token
        if (isAddToken && !TextUtils.isEmpty(token)) {
            paramsMap["token"] = token!!
        }
        return paramsMap
    }


    private fun createApiService(): NewsApi {
        val retrofit = Retrofit.Builder()
            .baseUrl(AppGlobals.getInstance().apiHost)
            .client(okHttpClient!!)
            .addConverterFactory(ResponseConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        return retrofit.create(NewsApi::class.java)
    }



    fun saveToken(token: String) {
        this.token = token
    }
     fun fetchConfig(): Observable<HttpResult<String>> {
         return apiService.checkNetwork()
     }

    fun registerDevice(deviceType: String): Observable<HttpResult<LaunchInit>> {

        val paramsMap = buildParams(false)
        paramsMap["deviceType"] = deviceType
        paramsMap["deviceId"] = SystemUtils.getIMEI(AppGlobals.getApplicationContext())

        return apiService.initLaunch(SignUtils.sign(paramsMap))
    }


     fun searchNews(content: String, start: Int): Observable<HttpResult<List<News>>> {

        val paramsMap = buildParams(false)
        paramsMap["content"] = content
        paramsMap["limit"] = AppConfig.pageSize.toString()
        paramsMap["start"] = start.toString()

        return apiService.searchNews(SignUtils.sign(paramsMap))
    }



     fun getColumns(): Observable<HttpResult<List<Column>>> {

        val paramsMap = buildParams(false)
        paramsMap["limit"] = "100"
        paramsMap["start"] = "1"

        return apiService.getNewsChannels(SignUtils.sign(paramsMap))
    }

    fun getColumnList(): Observable<HttpResult<List<Column>>> {

        val paramsMap = buildParams(false)
        paramsMap["limit"] = "100"
        paramsMap["start"] = "1"

        return apiService.getMyChannels(SignUtils.sign(paramsMap))
    }

     fun subscribeChannels(channels: String): Observable<HttpResult<Result>> {

        val paramsMap = buildParams(false)
        paramsMap["channels"] = channels

        return apiService.saveMyChannels(SignUtils.sign(paramsMap))
    }

     fun getChannelNews(content: String, start: Int): Observable<FeedHttpResult<List<News>, List<HotsEntity>, List<GuidesEntity>>> {

        val paramsMap = buildParams(false)
        paramsMap["channelId"] = content
        paramsMap["limit"] = AppConfig.pageSize.toString()
        paramsMap["start"] = start.toString()

        return apiService.getNewsFeed(SignUtils.sign(paramsMap))
    }

     fun getChannelFeed(content: String, start: Int): Observable<FeedHttpResult<List<News>, List<HotsEntity>, List<GuidesEntity>>> {

        val paramsMap = buildParams(false)
        paramsMap["limit"] = AppConfig.pageSize.toString()
        paramsMap["start"] = start.toString()
        SignUtils.sign(paramsMap)

        paramsMap.put("channelId", content)

        return apiService.getAttentionFeed(paramsMap)
    }


    fun getNewsDetail(newsId: String): Observable<HttpResult<News>>{
        val paramsMap = buildParams(false)
        paramsMap["newsId"] = newsId

        return apiService.getNewsContentDetails(SignUtils.sign(paramsMap))
    }

    fun getNewsList(newsId: String, start: Int): Observable<HttpResult<List<News>>>{

        val paramsMap = buildParams(false)
        paramsMap["newsId"] = newsId
        paramsMap["limit"] = AppConfig.pageSize.toString()
        paramsMap["start"] = start.toString()
        return apiService.getAboutNews(SignUtils.sign(paramsMap))
    }

    fun getNewsComments(newsId: String, start: Int): Observable<HttpResult<NewsHeadCommentVO>> {

        val paramsMap = buildParams(false)
        paramsMap["newsId"] = newsId
        paramsMap["limit"] = AppConfig.pageSize.toString()
        paramsMap["start"] = start.toString()
        return apiService.getNewsComments(SignUtils.sign(paramsMap))
    }

    fun getFollowComments(headCommentId: String, start: Int): Observable<HttpResult<FollowCommentVO>> {

        val paramsMap = buildParams(false)
        paramsMap["headCommentId"] = headCommentId
        paramsMap["limit"] = AppConfig.pageSize.toString()
        paramsMap["start"] = start.toString()
        return apiService.getFollowComments(SignUtils.sign(paramsMap))
    }

     fun getRecommendNews(start: Int): Observable<HttpResult<List<News>>> {

        val paramsMap = buildParams(false)
        paramsMap["limit"] = AppConfig.pageSize.toString()
        paramsMap["start"] = start.toString()

        return apiService.getNewsVideos(SignUtils.sign(paramsMap))
    }

    fun getNewsById(newsId: String): Observable<HttpResult<News>>{
        val paramsMap = buildParams(false)
        paramsMap["newsId"] = newsId
        return apiService.getVideoDetails(SignUtils.sign(paramsMap))
    }

     fun getNewsExtra(newsId: String): Observable<HttpResult<News>> {

        val paramsMap = buildParams(false)
        paramsMap["newsId"] = newsId

        return apiService.getNewsPopularity(SignUtils.sign(paramsMap))
    }

     fun getEntityStatus(type: Int, entityId: String): Observable<HttpResult<JsonObject>> {

        val paramsMap = buildParams(false)
        paramsMap["entityId"] = entityId
        paramsMap["type"] = type.toString()

        return apiService.reportNewsExposure(SignUtils.sign(paramsMap))
    }

    fun getNewsPics(newsId: String): Observable<HttpResult<NewsPicDetails>> {
        val paramsMap = buildParams(false)
        paramsMap["newsId"] = newsId

        return apiService.getNewsPicDetails(SignUtils.sign(paramsMap))
    }


     fun getSubjectDetail(newsId: String): Observable<HttpResult<NewsSubjectDetail>> {

        val paramsMap = buildParams(false)
        paramsMap["newsId"] = newsId

        return apiService.postSubjectDetails(SignUtils.sign(paramsMap))
    }

    fun getSubjectDetailByNews(newsId: String): Observable<HttpResult<NewsSubjectDetail>> {

        val paramsMap = buildParams(false)
        paramsMap["newsId"] = newsId

        return apiService.getSubjectDetails(SignUtils.sign(paramsMap))
    }


     fun getSubjectNews(newsId: String, subjectTypeId: String, start: Int): Observable<HttpResult<List<News>>> {
        val paramsMap = buildParams(false)
        paramsMap["newsId"] = newsId
        paramsMap["subjectTypeId"] = subjectTypeId
        paramsMap["limit"] = AppConfig.pageSize.toString()
        paramsMap["start"] = start.toString()

        return apiService.getSubjectDetailsList(SignUtils.sign(paramsMap))
    }

     fun loginThirdParty(
         platform: Int,
         gender: String,
         header: String,
         nickname: String,
         openId: String,
         unionId: String): Observable<HttpResult<User>> {

        val paramsMap = buildParams(false)
        paramsMap["openId"] = openId
        SignUtils.sign(paramsMap)
        paramsMap["gender"] = gender
        paramsMap["header"] = header
        paramsMap["nickname"] = nickname
        paramsMap["unionId"] = unionId

        return if (platform == 0) {
            apiService.loginWechat(paramsMap)
        } else if (platform == 1) {
            apiService.loginQq(paramsMap)
        } else {
            apiService.loginWeibo(paramsMap)
        }
    }

     fun sendSmsCode(mobile: String): Observable<HttpResult<JsonObject>> {

        val paramsMap = buildParams(false)
        paramsMap["mobile"] = mobile
        paramsMap["deviceType"] = android.os.Build.BOARD

         return apiService.loginFastService(SignUtils.sign(paramsMap))
    }

     fun getLatestNews(start: Int): Observable<HttpResult<List<News>>> {

        val paramsMap = buildParams(false)
        paramsMap["limit"] = AppConfig.pageSize.toString()
        paramsMap["start"] = start.toString()

        return apiService.getHistory(SignUtils.sign(paramsMap))
    }

     fun getHotNews(start: Int): Observable<HttpResult<List<News>>> {
        val paramsMap = buildParams(false)
        paramsMap["limit"] = AppConfig.pageSize.toString()
        paramsMap["start"] = start.toString()

        return apiService.getCollectList(SignUtils.sign(paramsMap))
    }

     fun getSources(): Observable<HttpResult<List<Source>>> {

        val paramsMap = buildParams(false)

        return apiService.getEstoreAttentionList(SignUtils.sign(paramsMap))
    }

     fun getSourceList(start: Int): Observable<HttpResult<List<Source>>> {

        val paramsMap = buildParams(false)
        paramsMap["limit"] = AppConfig.pageSize.toString()
        paramsMap["start"] = start.toString()

        return apiService.getAttentionSources(SignUtils.sign(paramsMap))
    }

     fun getSourceNewsList(start: Int): Observable<HttpResult<List<Source>>> {

        val paramsMap = buildParams(false)
        paramsMap["limit"] = AppConfig.pageSize.toString()
        paramsMap["start"] = start.toString()

        return apiService.getRecommendedSources(SignUtils.sign(paramsMap))
    }

     fun getSourceInfo(sourceId: String): Observable<HttpResult<Source>> {

        val paramsMap = buildParams(false)
        paramsMap["sourceId"] = sourceId

        return apiService.getEstoreDetails(SignUtils.sign(paramsMap))
    }

     fun getSourceNews(sourceId: String): Observable<HttpResult<News>> {

        val paramsMap = buildParams(false)
        paramsMap["sourceId"] = sourceId

        return apiService.getEstoreConcerned(SignUtils.sign(paramsMap))
    }

     fun getSourceNewsPage(sourceId: String, start: Int): Observable<HttpResult<List<News>>> {

        val paramsMap = buildParams(false)
        paramsMap["limit"] = AppConfig.pageSize.toString()
        paramsMap["sourceId"] = sourceId
        paramsMap["start"] = start.toString()

        return apiService.getEstorePublications(SignUtils.sign(paramsMap))
    }

     fun followSource(sourceId: String): Observable<HttpResult<Result>> {

        val paramsMap = buildParams(false)
        paramsMap["sourceId"] = sourceId

        return apiService.checkAttended(SignUtils.sign(paramsMap))
    }

     fun likeNews(newsId: String): Observable<HttpResult<Result>> {

        val paramsMap = buildParams(false)
        paramsMap["newsId"] = newsId

        return apiService.checkCollected(SignUtils.sign(paramsMap))
    }

     fun favoriteNews(newsId: String, flag: Boolean): Observable<HttpResult<Result>> {

        val paramsMap = buildParams(false)
        paramsMap["newsId"] = newsId

        return if (flag) {
            apiService.cancelCollect(SignUtils.sign(paramsMap))
        } else {
            apiService.saveCollection(SignUtils.sign(paramsMap))
        }
    }

    fun toggleNewsAction(newsId: String, flag: Boolean, type: Int = 2): Observable<HttpResult<Result>> {
        val paramsMap = buildParams(false)
        paramsMap["newsId"] = newsId
        paramsMap["type"] = type.toString()
        return if (flag) apiService.saveCollectV1(SignUtils.sign(paramsMap)) else apiService.cancelCollectV1(SignUtils.sign(paramsMap))
    }

     fun getNewsShare(newsId: String): Observable<HttpResult<Result>> {

        val paramsMap = buildParams(false)
        paramsMap["newsId"] = newsId

        return apiService.saveShare(SignUtils.sign(paramsMap))
    }

     fun toggleEntityAction(newsId: String, type: Int, flag: Boolean): Observable<HttpResult<Result>> {

        val paramsMap = buildParams(false)
        paramsMap["entityId"] = newsId
        paramsMap["type"] = type.toString()

        return if (flag) {
            apiService.cancelPraise(SignUtils.sign(paramsMap))
        } else {
            apiService.savePraise(SignUtils.sign(paramsMap))
        }
    }


     fun toggleSourceFollow(sourceId: String, flag: Boolean): Observable<HttpResult<Result>> {

        val paramsMap = buildParams(false)
        paramsMap["sourceId"] = sourceId

        return if (flag) {
            apiService.cancelAttention(SignUtils.sign(paramsMap))
        } else {
            apiService.saveAttention(SignUtils.sign(paramsMap))
        }
    }

     fun postComment(newsId: String, content: String): Observable<HttpResult<CommentIdResult>> {

        val paramsMap = buildParams(false)
        paramsMap["newsId"] = newsId
        paramsMap["content"] = content

        return apiService.addNewsComment(SignUtils.sign(paramsMap))
    }

     fun postReply(headCommentId: String, followCommentId: String, content: String): Observable<HttpResult<CommentIdResult>> {

        val paramsMap = buildParams(false)
        paramsMap["headCommentId"] = headCommentId
        paramsMap["content"] = content
        SignUtils.sign(paramsMap)

        if (followCommentId.isNotEmpty()) {
            paramsMap["followCommentId"] = followCommentId
        }

        return apiService.addFollowComment(paramsMap)
    }

     fun likeComment(headCommentId: String): Observable<HttpResult<Result>> {

        val paramsMap = buildParams(false)
        paramsMap["targetId"] = headCommentId

        return apiService.deleteHeadComment(SignUtils.sign(paramsMap))
    }

     fun likeReply(followCommentId: String): Observable<HttpResult<Result>> {

        val paramsMap = buildParams(false)
        paramsMap["targetId"] = followCommentId

        return apiService.deleteFollowComment(SignUtils.sign(paramsMap))
    }

     fun sendFeedback(mobile: String, content: String): Observable<HttpResult<JsonObject>> {

        val paramsMap = buildParams(false)
        paramsMap["content"] = content
        paramsMap["mobile"] = mobile

        return apiService.saveFeedback(SignUtils.sign(paramsMap))
    }

     fun getCompanyInfo(): Observable<HttpResult<Company>> {

        val paramsMap: TreeMap<String, String> = buildParams(false)

        return apiService.getAboutInfo(SignUtils.sign(paramsMap))
    }

     fun checkAppVersion(version: Int, type: String): Observable<HttpResult<AppVersion>> {

        val paramsMap = buildParams(false)
        paramsMap["type"] = type
        paramsMap["version"] = "" + version

        return apiService.checkAppVersion(SignUtils.sign(paramsMap))
    }

     fun hasNewMessage(): Observable<HttpResult<HaveNewMessageResult>> {

        val paramsMap = buildParams(false)

        return apiService.checkNewMessages(SignUtils.sign(paramsMap))
    }

     fun uploadDeviceToken(deviceToken: String, deviceType: String): Observable<HttpResult<Result>> {

        val paramsMap = buildParams(false)
        paramsMap["deviceToken"] = deviceToken
        paramsMap["deviceType"] = deviceType

        return apiService.registerPush(SignUtils.sign(paramsMap))
    }

     fun getNewsFlash(flag: String,  start: Int, bottomTimeStamp: String): Observable<HttpResult<NewsFlash>> {

        val paramsMap = buildParams(false)
        paramsMap["flag"] = flag
        paramsMap["timestamp"] = bottomTimeStamp
        paramsMap["limit"] = AppConfig.pageSize.toString()

        return apiService.getNewsFlashContent(SignUtils.signExcluding(paramsMap, "flag"))
    }


     fun getMyMessages(start: Int): Observable<HttpResult<List<MyMessageVO>>> {

        val paramsMap = buildParams(false)
        paramsMap["limit"] = AppConfig.pageSize.toString()
        paramsMap["start"] = start.toString()

        return apiService.getMyMessages(SignUtils.sign(paramsMap))
    }

     fun getMyComments(start: Int): Observable<HttpResult<List<MyComment>>> {

        val paramsMap = buildParams(false)
        paramsMap["limit"] = AppConfig.pageSize.toString()
        paramsMap["start"] = start.toString()

        return apiService.getMyComments(SignUtils.sign(paramsMap))
    }

     fun getQrCode(): Observable<HttpResult<QRCode>> {

        val paramsMap = buildParams(false)

        return apiService.getQrCode(SignUtils.sign(paramsMap))
    }

     fun getLiveList(start: Int): Observable<HttpResult<List<LiveEntity>>> {

        val paramsMap = buildParams(false)

        paramsMap["limit"] = AppConfig.pageSize.toString()
        paramsMap["start"] = start.toString()

        return apiService.getLives(SignUtils.sign(paramsMap))
    }

     fun getLiveAll(): Observable<HttpResult<List<LiveEntity>>> {

        val paramsMap = buildParams(false)

        return apiService.getAdvanceLives(SignUtils.sign(paramsMap))
    }


     fun getLiveDetail(liveId: String): Observable<HttpResult<LiveEntity>> {

        val paramsMap = buildParams(false)
        paramsMap["liveId"] = liveId


        return apiService.getLiveDetails(SignUtils.sign(paramsMap))
    }

     fun updateUserInfo(headUrl: String, name: String): Observable<HttpResult<Result>> {

       val paramsMap = buildParams(false)
        SignUtils.sign(paramsMap)

        if (headUrl.isNotEmpty()) {
            paramsMap["headUrl"] = headUrl
        }

        if (name.isNotEmpty()) {
            paramsMap["userName"] = name
        }

        return apiService.updateUserInfo(paramsMap)
    }

    fun getVideoNews(start: Int): Observable<HttpResult<List<News>>> {

       val paramsMap = buildParams(false)

        paramsMap["limit"] =AppConfig.pageSize.toString()
        paramsMap["start"] =start.toString()


        return apiService.getPraisedNewsList(SignUtils.sign(paramsMap))
    }

     fun getNewsFlashUpdate(flag: String, start: Int, bottomTimeStamp: String): Observable<HttpResult<NewsFlash>> {

        var paramsMap = buildParams(false)
        SignUtils.sign(paramsMap)
        
        paramsMap["flag"] = flag
        paramsMap["timestamp"] = bottomTimeStamp
        paramsMap["limit"] = AppConfig.pageSize.toString()

        return apiService.getPraisedNewsFlash(paramsMap)
    }

     fun uploadImage(filePath: String): Observable<HttpResult<UploadResult>> {

        val file = File(filePath)
        val photoRequestBody = RequestBody.create("image/jpg".toMediaTypeOrNull(), file)
        val photoPart = MultipartBody.Part.createFormData("fileVal", file.name, photoRequestBody)

        return apiService.uploadFile(photoPart)
    }

    fun getNewsLiveness(): Observable<HttpResult<List<NewsLiveness>>> {

        val paramsMap = buildParams(false)

        return apiService.getHotTop10News(SignUtils.sign(paramsMap))
    }

    fun getNotices(): Observable<HttpResult<List<Notice>>> {

        val paramsMap = buildParams(false)

        return apiService.getAnnouncementList(SignUtils.sign(paramsMap))
    }

     fun loginByPhone(phone: String, code: String): Observable<HttpResult<User>> {
         val paramsMap = buildParams(false)
         paramsMap.put("mobile", phone)
         paramsMap.put("code", code)
         paramsMap.put("deviceType", android.os.Build.BOARD)

         return apiService.loginFast(SignUtils.sign(paramsMap))
     }


    // 宣传部接口

    // 每次4条数据
    fun getPropagandaList(page:Int):Observable<HttpResult<List<GuessLikeBean2>>> {
      var paramsMap= buildParams(false)
        paramsMap.put("limit","4")
        paramsMap.put("start",page.toString())
        return apiService.getEstoreGuessLike(SignUtils.sign(paramsMap))
    }

    // 单个公告
    fun getAnnouncement(id:String):Observable<HttpResult<AnnouncementDetailBean>> {
        val paramsMap= buildParams(false)
        paramsMap.put("announcementId",id)
        return apiService.getAnnouncementDetails(SignUtils.sign(paramsMap))
    }

    // 公告列表
    fun getAnnouncementList(page: Int): Observable<HttpResult<List<AnnouncementFeedBean>>> {
        val paramsMap=buildParams(false)
        paramsMap.put("start",page.toString())
        return apiService.getAnnouncementFeed(SignUtils.sign(paramsMap))
    }

    fun markNoticeRead(id:String,time:String):Observable<HttpResult<Result>> {
        val paramsMap=buildParams(false)
        paramsMap.put("announcementId",id)
        paramsMap.put("noticeTime",time)
        return apiService.addNotice(SignUtils.sign(paramsMap))
    }

    fun dismissAnnouncement(id:String):Observable<HttpResult<Result>> {
        val paramsMap=buildParams(false)
        paramsMap.put("announcementId",id)
        return apiService.deleteNotice(SignUtils.sign(paramsMap))
    }

    fun getMixedFeed(page:Int): Observable<FeedHttpResultTwo<List<VideoFeedBean2>, List<VideoHotsBean2>>> {
        val paramsMap=buildParams(false)
        paramsMap.put("start",page.toString())
        return apiService.getVideoFeed(SignUtils.sign(paramsMap))
    }


    fun getFeedTwo(start:Int):Observable<FeedHttpResultTwo<List<HotPushFeedData>,List<HotPushFeedItem>>> {
        val paramsMap=buildParams(false)
        paramsMap.put("start",start.toString())
       return  apiService.getHotPushFeed(SignUtils.sign(paramsMap))
    }

    fun getAnnouncementNews(id:String):Observable<HttpResult<News>> {
        val paramsMap=buildParams(false)
        paramsMap["announcementId"] = id
        return apiService.getAnnouncementPopularity(SignUtils.sign(paramsMap))
    }

    fun getTopNews():Observable<HttpResult<List<News>>> {
        return apiService.getCollectedNewsList()
    }

    fun getPropagandaRecommend():Observable<HttpResult<List<VideoFeedBean2>>> {

        return apiService.getCollectedVideos()
    }

    fun getPropagandaBanners():Observable<HttpResult<List<AnnouncementFeedBean>>> {

        return apiService.getCollectedAnnouncements()
    }

    fun getTypeOneList():Observable<HttpResult<List<News>>> {
        val paramsMap=buildParams(false)
        paramsMap.put("type","1")
        return apiService.getPraisedNewsFeed(paramsMap)
    }

    fun getTypeThreeList():Observable<HttpResult<List<VideoFeedBean2>>> {
        val paramsMap=buildParams(false)
        paramsMap.put("type","3")
        return apiService.getPraisedItems(paramsMap)
    }

    fun getTypeSixList():Observable<HttpResult<List<HotPushFeedData>>> {
        val paramsMap=buildParams(false)
        paramsMap.put("type","6")
        return apiService.getPraisedAnnouncements(paramsMap)
    }


    fun getPropagandaFeed():Observable<FeedHttpResultTwo<List<NewspaperFeedData>,List<NewspaperFeedHot>>> {

        return  apiService.getNewspaperFeed()
    }

    /**
     * 获取新闻详情
     */
    fun getNewsByIdForProp(id:String = ""): Observable<HttpResult<NewspaperDetailBean>> {
        val paramsMap = buildParams(false)
        paramsMap["newsId"] = id
        return apiService.getNewspaperDetails(paramsMap)
    }

    fun searchNewsPaged(content: String, page: Int): Observable<HttpResult<List<News>>> {
        val paramsMap= buildParams(false)
        paramsMap["content"]=content
        paramsMap["limit"]=AppConfig.pageSize.toString()
        paramsMap["start"]=page.toString()
        return apiService.searchVideos(SignUtils.sign(paramsMap))
    }

    fun getPropagandaTypes():Observable<HttpResult<List<VideoGuessBean>>> {
        val paramsMap=buildParams(false)
        return apiService.getGuessLikeVideos(SignUtils.sign(paramsMap))
    }

    fun getPropagandaNews(id:String):Observable<HttpResult<HotPushBean>> {
        val paramsMap= buildParams(false)
        paramsMap.put("newsId",id)
        return apiService.getHotPushDetails(SignUtils.sign(paramsMap))
    }

    /**
     * 初始化OkHttpClient
     */
    private fun initHttpClient() {
        // 设置证书
        CertificateUtils.setCertificates(arrayOf<InputStream>(Buffer().writeUtf8("" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "").inputStream()), null, null)

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        if (okHttpClient == null) {
            val appContext = AppGlobals.getApplicationContext()
            val cacheDirectory = File(appContext.cacheDir, "HttpCache")
            val cache = Cache(cacheDirectory, 10 * 1024 * 1024)

            okHttpClient = OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .cache(cache)

                .addInterceptor(HeaderInterceptor())
                .addInterceptor(LogInterceptor())
                .addInterceptor(CacheInterceptor2())
                .addNetworkInterceptor(CacheInterceptor2())
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build()
        }
    }

    /**
     * 请求头拦截器 - 添加公共请求头
     */
    private inner class HeaderInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // 获取语言设置
            val lang = if (SystemUtils.isChinese()) "zh_CN" else "en_US"
            val request:Request

            val loginManager= LoginManager.getInstance()
            if (loginManager.isLoggedIn()) { // 查看是否登录
                token = LoginManager.getInstance().getToken()

                request = chain.request().newBuilder()
                    .header("Content-Type", "application/json;charset=utf-8")
                    .header("Build-CU", "1")
                    .header("SysVersion-CU", SystemUtils.getSystemVersion())
                    .header("SysSDK-CU", Build.VERSION.SDK_INT.toString())
                    .header("Channel-CU", "")
                    .header("Mobile-Model-CU", SystemUtils.getSystemModel())
                    .header("UUID-CU:APP", "xxxxxxxxxxxxxxxx")
                    .header("Platform-CU", "android")
                    .header("Network-CU", NetworkUtils.getNetworkType(AppGlobals.getApplicationContext())!!)
                    .header("Language", lang)
                    .header("hscms-token", token!!)
                    .header("deviceId",SystemUtils.getIMEI(AppGlobals.getApplicationContext()))
                    .build()
            } else { // 未登录
                request = chain.request().newBuilder()
                    .header("Content-Type", "application/json;charset=utf-8")
                    .header("Build-CU", "1")
                    .header("SysVersion-CU", SystemUtils.getSystemVersion())
                    .header("SysSDK-CU", Build.VERSION.SDK_INT.toString())
                    .header("Channel-CU", "")
                    .header("Mobile-Model-CU", SystemUtils.getSystemModel())
                    .header("UUID-CU:APP", "xxxxxxxxxxxxxxxx")
                    .header("Platform-CU", "android")
                    .header("Network-CU", NetworkUtils.getNetworkType(AppGlobals.getApplicationContext())!!)
                    .header("Language", lang)
                    .header("deviceId",SystemUtils.getIMEI(AppGlobals.getApplicationContext()))
                    .build()
            }
            val requestBody = request.body
            // post请求Body为FormBody时逐项读取参数
            if (requestBody is FormBody) {
                val oldFormBody = requestBody
                if (oldFormBody.size > 0) {
                    for (i in 0 until oldFormBody.size) {
                        val name = oldFormBody.encodedName(i)
                        val value = oldFormBody.encodedValue(i)
                    }
                }
            }


            return chain.proceed(request)
        }
    }

    private inner class CacheInterceptor2 : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // 有网络时强制走网络，无网络时强制读缓存
            request = if (NetworkUtils.isNetworkAvailable(AppGlobals.getApplicationContext())) {
                request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build()
            } else {
                request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
            }
            var response = chain.proceed(request)
            response = if (NetworkUtils.isNetworkAvailable(AppGlobals.getApplicationContext())) {
                response.newBuilder()
                    .removeHeader("Pragma")
                    .build()
            } else {
                response.newBuilder()
                    .removeHeader("Pragma")
                    .build()
            }
            return response
        }
    }

    companion object {
        private var instance: ApiClient? = null

        @JvmStatic
        fun getInstance(): ApiClient {
            if (instance == null) {
                synchronized(ApiClient::class.java) {
                    if (instance == null) {
                        instance = ApiClient()
                    }
                }
            }
            return instance!!
        }
    }
}
