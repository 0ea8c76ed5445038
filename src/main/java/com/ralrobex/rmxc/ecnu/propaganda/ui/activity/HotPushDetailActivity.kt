/*
 * Shows a pushed item's attachments as swipeable pages, with download, praise and close controls.
 * initActivity reads the required "id" extra and loads the details through HttpNet.hotPushDetail,
 * which builds one HotPushDetailFragment per attachment. It also calls newsPop to find out whether
 * the item is already praised. isPraised and zan are shared by newsPop, praiseSave and the
 * back/close handling. The download button reads mList and mPosition, so it depends on the detail
 * load having finished.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import adapter.FixedFragmentPagerAdapter
import com.pelnolin.core.LiveHttp
import com.pelnolin.core.error.launchHttp
import com.pelnolin.core.file.DownloadFileKtx
import com.pelnolin.core.file.overSchedule
import app.media.util.singleClick
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseActivityKtx
import com.ralrobex.news.propaganda.bean.HotPushBean
import com.ralrobex.rmxc.ecnu.propaganda.net.CollectService
import com.ralrobex.rmxc.ecnu.propaganda.net.HttpNet
import com.ralrobex.rmxc.ecnu.propaganda.ui.fragment.HotPushDetailFragment
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager
import com.ralrobex.rmxc.ecnu.tech.util.FileUtil
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils
import kotlinx.android.synthetic.main.activity_hot_push_detail.*
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

open class HotPushDetailActivity : BaseActivityKtx(),OnActivityDone {
    private var isPraised: Boolean = false //是否点赞
    private lateinit var mList:List<HotPushBean.Attache>
    private var zan: Int = 0 //点赞数
    /**
     * Index of the page on screen, kept by onPageSelected and read by the download button.
     */
    private var mPosition: Int = 0
    private lateinit var mId: String
    override fun setContentView(): Int {
        return R.layout.activity_hot_push_detail
    }

    override fun initActivity() {
        super.initActivity()
        initViews()
        var mstr=intent.getStringExtra("id")
        // The id must be present: !! throws on a missing extra before any request is made.
        mId=mstr!!
        getData(mstr)
        ll_download.singleClick(time = 800) {
            lifecycleScope.launch {
                launchHttp {
                    // Streams the current attachment's downloadUrl into a file named after the
                    // current millisecond time plus ".png", then shows a toast and opens the saved
                    // file; the empty collect only drives the flow.
                    LiveHttp.createApi(CollectService::class.java).fetchStream(mList[mPosition].downloadUrl)
                            .overSchedule(DownloadFileKtx("${System.currentTimeMillis()}" + ".png")) {
                                ToastUtils.show("下载成功")
                                FileUtil.openFile(it.toString(),this@HotPushDetailActivity)
                            }.collect {}
                }

            }
        }
        // Runs after mId is assigned, because reqPop reads it.
        reqPop()
        ll_zan.singleClick(time = 800) {
            // A praise request is sent only when checkLogin passes; after a login, loginSuccess
            // reruns reqPop to refresh the praise state.
            if (LoginManager.checkLogin(this@HotPushDetailActivity,true)) {
                reqPraise(mId)
            }
        }

        ll_close.singleClick(time = 800) {
            if (isBack()) {
                finish()
            }
        }
    }

    /**
     * Returns false after setting RESULT_OK and finishing itself when the praise state differs
     * from the "isType" extra, so callers must not finish again. For example, opened with
     * isType=false and then praised, the result is returned.
     */
    private fun isBack(): Boolean {
        if (intent.getBooleanExtra("isType", false)!=isPraised){
            var intent= Intent()
            setResult(Activity.RESULT_OK,intent)
            finish()
            return false
        }
        return true
    }

    override fun onBackPressed() {
        if (isBack()) {
            super.onBackPressed()
        }
    }
    private fun getData(mString: String) {
        HttpNet.hotPushDetail(mString){
            zan = it.praiseCnt
            mList=it.attaches
            tv_zan.text=zan.toString()
            if (it.attaches.isNotEmpty()) {
                // One fragment per attachment; the offscreen limit of size-1 keeps every page
                // alive, e.g. 4 attachments give a limit of 3.
                mListFragment = ArrayList(it.attaches.size)
                it.attaches.forEach{
                    mListFragment.add(HotPushDetailFragment(this@HotPushDetailActivity,it.attachUrl))
                }
                //初始化viewPager
                vphotPush.offscreenPageLimit = mListFragment.size - 1
                vphotPush.adapter =
                    FixedFragmentPagerAdapter(supportFragmentManager, 1, mListFragment)
                vphotPush.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    override fun onPageSelected(position: Int) {
                        try {
                            // The page being left gets updateImageView before the index moves;
                            // swiping from 0 to 1 updates fragment 0, then mPosition becomes 1.
                            if (mPosition != position) {
                                (mListFragment.get(mPosition) as HotPushDetailFragment).updateImageView()
                            }
                        } catch (e: java.lang.Exception) {
                        }
                        mPosition = position
                    }
                })
                // The first page comes from the "position" extra, defaulting to 0.
                vphotPush.currentItem=intent.getIntExtra("position",0)
            }
        }
    }

    private lateinit var mListFragment: java.util.ArrayList<Fragment>
    private fun reqPraise(newsId: String) {
        // Sends the current state, then flips it locally and moves the count by one, e.g. 5
        // unpraised becomes 6 with the praised icon.
        HttpNet.praiseSave(newsId, 1, isPraised) {
            isPraised = !isPraised
            if (isPraised) {
                zan++
                tv_zan.text=zan.toString()
                iv_zan.setImageResource(R.mipmap.praise_1)
            } else {
                zan--
                tv_zan.text=zan.toString()
                iv_zan.setImageResource(R.mipmap.img_zan_white)
            }

        }
    }
    private fun reqPop() {
        HttpNet.newsPop(mId) {
            // Only sets isPraised to true; the false branch just shows the unpraised icon.
            if (it.isPraise) {
                isPraised = true
                iv_zan.setImageResource(R.mipmap.praise_1)
            } else {
                iv_zan.setImageResource(R.mipmap.img_zan_white)
            }
        }
    }
    override fun loginSuccess() {
        reqPop()
    }
    /**
     * Starts true, so the first onDone call hides the bars.
     */
    private var needUpdateBar: Boolean = true
    /**
     * Each call reverses the visibility of ll_bottom and ll_close together.
     */
    override fun onDone() {
        needUpdateBar = !needUpdateBar
        if (needUpdateBar) {
            ll_bottom.visibility = View.VISIBLE
            ll_close.visibility = View.VISIBLE
        } else {
            ll_bottom.visibility = View.GONE
            ll_close.visibility = View.GONE
        }
    }
}
