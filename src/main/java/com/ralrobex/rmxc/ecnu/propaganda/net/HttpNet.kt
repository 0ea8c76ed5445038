/*
 * Turns the shared ApiClient's request observables into plain callbacks for the propaganda and
 * news screens. Each public function builds one observable from ApiClient.getInstance() and hands
 * it, with the caller's lambdas, to one of two private helpers. httpObserver is for HttpResult
 * responses and passes on only their data. feedTwoObserver is for FeedHttpResultTwo responses and
 * can also pass on the second payload and the message. Both helpers subscribe at once, so every
 * call starts exactly one request, and no subscription handle is returned to the caller.
 */
package com.ralrobex.rmxc.ecnu.propaganda.net

import app.api.ApiClient
import com.ralrobex.news.propaganda.bean.AnnouncementDetailBean
import com.ralrobex.news.propaganda.bean.AnnouncementFeedBean
import com.ralrobex.news.propaganda.bean.HotPushBean
import com.ralrobex.news.propaganda.bean.HotPushFeedData
import com.ralrobex.news.propaganda.bean.NewspaperDetailBean
import com.ralrobex.news.propaganda.bean.NewspaperFeedData
import com.ralrobex.news.propaganda.bean.VideoFeedBean2
import com.ralrobex.news.propaganda.bean.VideoGuessBean
import com.ralrobex.news.propaganda.bean.VideoHotsBean2
import com.ralrobex.rmxc.ecnu.tech.app.MyApplication
import com.ralrobex.rmxc.ecnu.tech.bean.AppVersion
import com.ralrobex.rmxc.ecnu.tech.bean.Column
import com.ralrobex.rmxc.ecnu.tech.bean.News
import com.ralrobex.rmxc.ecnu.tech.bean.Result
import com.ralrobex.rmxc.ecnu.tech.net.api.FeedHttpResultTwo
import com.ralrobex.rmxc.ecnu.tech.net.api.HttpResult
import com.ralrobex.rmxc.ecnu.tech.util.SystemUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * A singleton with no fields of its own, so calls share no state here beyond what
 * ApiClient.getInstance() holds.
 */
object HttpNet {
    // Requests run on the io scheduler, callbacks are delivered on the main thread
    private inline fun <T> httpObserver(
        observable: Observable<HttpResult<T>>,
        crossinline error: (String?) -> Unit = {},
        crossinline success: (T) -> Unit = {}
    ) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<HttpResult<T>> {
                // The Disposable is dropped, so the subscription runs until the request finishes
                // or fails and cannot be cancelled from outside.
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(result: HttpResult<T>) {
                    // success receives result.data as is; no other field of the HttpResult is
                    // looked at here.
                    success(result.data)
                }

                override fun onError(e: Throwable) {
                    // Any failure, whether from the network or from parsing, reaches the caller
                    // only as its message, which may be null; with the default error lambda it is
                    // silently ignored.
                    error(e.message)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Same threading as httpObserver, but for FeedHttpResultTwo responses; it offers two success
     * callbacks so callers can take just data or data together with dataTwo and msg.
     */
    private inline fun <T, K> feedTwoObserver(
        observable: Observable<FeedHttpResultTwo<T, K>>,
        crossinline error: (String?) -> Unit = {},
        crossinline success: (T) -> Unit = {},
        crossinline successTwo: (T, K, String?) -> Unit = { _, _, _ -> }
    ) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<FeedHttpResultTwo<T, K>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(result: FeedHttpResultTwo<T, K>) {
                    // Both callbacks run on every emission, success first, then successTwo;
                    // whichever one the caller leaves out defaults to a no-op, so wiring either
                    // one or both works.
                    success(result.data)
                    successTwo(result.data, result.dataTwo, result.msg)
                }

                override fun onError(e: Throwable) {
                    error(e.message)
                }

                override fun onComplete() {}
            })
    }

    fun getVersion(
        error: (String?) -> Unit = {},
        success: (AppVersion) -> Unit
    ) {
        // error is forwarded, so failures reach the caller's handler
        httpObserver(
            ApiClient.getInstance().checkAppVersion(
                SystemUtils.getVersionCode(MyApplication.appContext),
                SystemUtils.getDeviceBrand()
            ),
            error = error,
            success = success
        )
    }

    /**
     * No error lambda is passed, so failures go to the helper's default no-op and the caller gets
     * no callback at all.
     */
    fun channelsMy(success: (List<Column>) -> Unit) {
        httpObserver(
            ApiClient.getInstance().getColumnList(),
            success = success
        )
    }

    fun collectNew(success: (List<News>) -> Unit, error: (String?) -> Unit = {}) {
        // error and success are passed by position, matching the helper's order (error before
        // success), even though this public function lists success first; swapping them here would
        // not compile since the lambda types differ.
        httpObserver(
            ApiClient.getInstance().getTopNews(),
            error,
            success
        )
    }

    fun collectVideo(success: (List<VideoFeedBean2>) -> Unit, error: (String?) -> Unit = {}) {
        httpObserver(
            ApiClient.getInstance().getPropagandaRecommend(),
            error,
            success
        )
    }

    fun collectNotice(success: (List<AnnouncementFeedBean>) -> Unit, error: (String?) -> Unit = {}) {
        httpObserver(
            ApiClient.getInstance().getPropagandaBanners(),
            error,
            success
        )
    }

    fun likeNews(success: (List<News>) -> Unit, error: (String?) -> Unit = {}) {
        httpObserver(
            ApiClient.getInstance().getTypeOneList(),
            error,
            success
        )
    }

    fun likeVideo(success: (List<VideoFeedBean2>) -> Unit, error: (String?) -> Unit = {}) {
        httpObserver(
            ApiClient.getInstance().getTypeThreeList(),
            error,
            success
        )
    }

    fun likeHotPush(success: (List<HotPushFeedData>) -> Unit, error: (String?) -> Unit = {}) {
        httpObserver(
            ApiClient.getInstance().getTypeSixList(),
            error,
            success
        )
    }

    fun sapperDetail(
        id: String,
        error: (String?) -> Unit = {},
        success: (NewspaperDetailBean) -> Unit
    ) {
        // The id goes straight to getNewsByIdForProp with no check, so an empty id is sent as is.
        httpObserver(
            ApiClient.getInstance().getNewsByIdForProp(id),
            error,
            success
        )
    }

    fun sapperFeed(
        error: (String?) -> Unit = {},
        success: (List<NewspaperFeedData>) -> Unit
    ) {
        // Only success is wired, so dataTwo and msg from the feed response are dropped and the
        // caller sees just the list in data.
        feedTwoObserver(
            ApiClient.getInstance().getPropagandaFeed(),
            error,
            success
        )
    }

    fun announcementDetail(
        id: String,
        error: (String?) -> Unit = {},
        success: (AnnouncementDetailBean) -> Unit
    ) {
        httpObserver(
            ApiClient.getInstance().getAnnouncement(id),
            error,
            success
        )
    }

    fun addNotice(
        id: String,
        time: String,
        error: (String?) -> Unit = {},
        success: (Result) -> Unit
    ) {
        // id and time are forwarded unchanged to markNoticeRead; the result comes back as a Result
        // through success.
        httpObserver(
            ApiClient.getInstance().markNoticeRead(id, time),
            error,
            success
        )
    }

    fun delNotice(
        id: String,
        error: (String?) -> Unit = {},
        success: (Result) -> Unit
    ) {
        // Only the id is sent to dismissAnnouncement; any failure message goes to error.
        httpObserver(
            ApiClient.getInstance().dismissAnnouncement(id),
            error,
            success
        )
    }

    /**
     * type defaults to 2 when the caller omits it; newsId, flag and type reach toggleNewsAction
     * unchanged, so a call like collectV1Save("n1", true) sends type 2.
     */
    fun collectV1Save(
        newsId: String,
        flag: Boolean,
        type: Int = 2,
        error: (String?) -> Unit = {},
        success: (Result) -> Unit
    ) {
        httpObserver(
            ApiClient.getInstance().toggleNewsAction(newsId, flag, type),
            error,
            success
        )
    }

    fun hotPushDetail(
        id: String,
        error: (String?) -> Unit = {},
        success: (HotPushBean) -> Unit
    ) {
        httpObserver(
            ApiClient.getInstance().getPropagandaNews(id),
            error,
            success
        )
    }

    fun praiseSave(
        id: String,
        isType: Int,
        isPraised: Boolean,
        error: (String?) -> Unit = {},
        success: (Result) -> Unit
    ) {
        // isType and isPraised are passed through unchanged to toggleEntityAction; no validation
        // happens here.
        httpObserver(
            ApiClient.getInstance().toggleEntityAction(id, isType, isPraised),
            error,
            success
        )
    }

    fun newsPop(
        id: String,
        error: (String?) -> Unit = {},
        success: (News) -> Unit
    ) {
        // The single News for the given id comes back through success on the main thread.
        httpObserver(
            ApiClient.getInstance().getNewsExtra(id),
            error,
            success
        )
    }

    fun videoGuess(
        error: (String?) -> Unit = {},
        success: (List<VideoGuessBean>) -> Unit
    ) {
        httpObserver(
            ApiClient.getInstance().getPropagandaTypes(),
            error,
            success
        )
    }

    /**
     * page is handed straight to getMixedFeed with no range check, so paging rules are whatever
     * the server applies.
     */
    fun videoFeed(
        page: Int,
        error: (String?) -> Unit = {},
        success: (t: List<VideoFeedBean2>, k: List<VideoHotsBean2>, msg: String?) -> Unit
    ) {
        // Only successTwo is wired, so the callback receives both lists and msg.
        feedTwoObserver(
            ApiClient.getInstance().getMixedFeed(page),
            error = error,
            successTwo = success
        )
    }


    fun announcementFeed(
        page: Int,
        error: (String?) -> Unit = {},
        success: (List<AnnouncementFeedBean>) -> Unit
    ) {
        // Unlike videoFeed, this uses httpObserver, so only the list in data reaches success and
        // there is no message parameter.
        httpObserver(
            ApiClient.getInstance().getAnnouncementList(page),
            error = error,
            success = success
        )
    }
}
