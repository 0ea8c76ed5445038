/*
 * Runs the app's main screen: four tab fragments, a bottom bar of four tab buttons, and startup
 * work that checks for a newer version, requests runtime permissions, opens a detail screen named
 * by the launch intent's extras and shows a privacy dialog until it is accepted. A tab click goes
 * through onClick to switchTab, which locks touch on the CustomLinear bar, animates and recolors
 * the chosen icon, selects the page and moves the bar's indicator; the animation's end or cancel
 * unlocks touch. tabBeans and fragments share one index order (home, video, web, me), and isWeb
 * records that the web tab was entered so leaving it can notify that page's JavaScript.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.activity

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import app.media.util.setOnSingleClickListener
import app.util.StringUtils
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseTabActivity
import com.ralrobex.news.propaganda.bean.TabBean
import com.ralrobex.rmxc.ecnu.propaganda.net.HttpNet
import com.ralrobex.rmxc.ecnu.propaganda.ui.tab.TabAudiovisualFragment
import com.ralrobex.rmxc.ecnu.propaganda.ui.tab.TabHomeFragment
import com.ralrobex.rmxc.ecnu.propaganda.ui.tab.TabWebFragment
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.WebSingleActivity
import com.ralrobex.rmxc.ecnu.propaganda.utils.dialog.BaseDialog
import com.ralrobex.rmxc.ecnu.propaganda.utils.dialog.MessageDialog
import com.ralrobex.rmxc.ecnu.propaganda.utils.dpToPx
import com.ralrobex.rmxc.ecnu.propaganda.utils.m.Logger
import com.ralrobex.rmxc.ecnu.propaganda.utils.wiget.ColoredClickableSpan
import com.ralrobex.rmxc.ecnu.propaganda.utils.wiget.CustomLinear
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LiveDetailActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewVideoDetailActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsDetailActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsPicDetailActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SourceDetailActivity
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SubjectDetailsActivity
import com.ralrobex.rmxc.ecnu.tech.ui.fragment.TabMeFragment
import com.ralrobex.rmxc.ecnu.tech.ui.fragment.UpdateDialogFragment
import com.ralrobex.rmxc.ecnu.tech.util.SystemUtils
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils
import com.umeng.socialize.UMShareAPI

class MainActivity : BaseTabActivity(), View.OnClickListener {

    /**
     * Index of the tab shown now; it starts at 0, so home counts as selected without a switchTab
     * call and a first click on home is ignored.
     */
    private var currentPosition = 0

    /**
     * Set when the web tab is clicked and cleared by switchWebTab once the JavaScript call
     * succeeds.
     */
    private var isWeb = false

    /**
     * Kept as a field so switchWebTab can reach the web fragment at index 2 after getFragments
     * fills it.
     */
    private val fragments = ArrayList<Fragment>()


    /**
     * Bottom-bar views and icons in the same order as fragments; assigned in initView, so the tab
     * methods below must not run before that.
     */
    private lateinit var tabBeans: ArrayList<TabBean>

    /**
     * Clearing first makes a repeated call return four new fragments instead of appending
     * duplicates; the order must match tabBeans and the indices used in onClick.
     */
    override fun getFragments(): List<Fragment> {
        fragments.clear()
        fragments.add(TabHomeFragment())
        fragments.add(TabAudiovisualFragment())
        fragments.add(TabWebFragment())
        fragments.add(TabMeFragment())
        return fragments
    }

    override fun setContentView(): Int = R.layout.activity_main

    /**
     * Asks for storage, camera and calendar access in one request under code 101; below API 23
     * these are granted at install time, so nothing is requested.
     */
    private fun requestAppPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                ), 101
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101) {
            // Only the first result is checked, which is write-storage given the request order, so
            // denying a later permission shows no toast.
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast("请同意相应权限")
            }
        }
    }

    override fun initView() {
        super.initView()
        checkAppVersion()
        tabBeans = arrayListOf(
            TabBean(
                findViewById(R.id.iv_home),
                findViewById(R.id.tv_home_title),
                R.drawable.tab_home_detail_y,
                R.drawable.tab_home_y,
                "首页"
            ),

            TabBean(
                findViewById(R.id.iv_video),
                findViewById(R.id.tv_video_title),
                R.drawable.tab_video_detail_y,
                R.drawable.tab_video_y,
                "视频"
            ),

            TabBean(
                findViewById(R.id.iv_web),
                findViewById(R.id.tv_web_title),
                R.drawable.tab_web_detail_y,
                R.drawable.tab_web_y,
                "发现"
            ),

            TabBean(
                findViewById(R.id.iv_me),
                findViewById(R.id.tv_me_title),
                R.drawable.tab_me_detail_y,
                R.drawable.tab_me_y,
                "我的"
            ))
        // These run after tabBeans is built; the privacy dialog appears on every launch until
        // PrivacyAgreeListener marks it shown.
        requestAppPermissions()
        handleUriIntent()
        findViewById<CustomLinear>(R.id.customLinear).animateReset()
        val loginManager = LoginManager.getInstance()
        if (!loginManager.isSpinchShown()) {
            showPrivacyDialog()
        }
    }

    private fun checkAppVersion() {
        HttpNet.getVersion {
            // An update dialog appears only when the server's latestVersion is greater than the
            // installed version code; a forced update also opens downUrl in an external viewer,
            // and failing to start that viewer is caught and toasted.
            if (it.latestVersion > SystemUtils.getVersionCode(this@MainActivity)) {
                UpdateDialogFragment(applicationContext, it)
                    .show(fragmentManager, "updateApp")
                if (it.isIsForce) {//强制更新
                    try {
                        val uri = Uri.parse(it.downUrl)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.showToast("更新Url出现问题马上解决")
                    }
                }

            }
        }

    }

    private fun handleUriIntent() {
        val uriType = intent.getStringExtra("uriType")
        val newsId = intent.getStringExtra("newsId")
        // A missing or empty uriType means a normal launch, so no screen is opened.
        if (StringUtils.isEmpty(uriType)) {
            return
        }
        if ("news" == uriType) {
            val type = intent.getIntExtra("type", -1)
            // Stays null for any type outside 1 to 5, including the default -1, so nothing is
            // started; for example type 3 with newsId "42" opens NewVideoDetailActivity with id
            // "42".
            var intentNew: Intent? = null
            if (type == 1) {
                intentNew = Intent(this, NewsDetailActivity::class.java)
                intentNew.putExtra("id", newsId)
            } else if (type == 2) {
                intentNew = Intent(this, NewsPicDetailActivity::class.java)
                intentNew.putExtra("id", newsId)
            } else if (type == 3) {
                intentNew = Intent(this, NewVideoDetailActivity::class.java)
                intentNew.putExtra("id", newsId)
            } else if (type == 4) {
                intentNew = Intent(this, SubjectDetailsActivity::class.java)
                intentNew.putExtra("id", newsId)
            } else if (type == 5) {
                intentNew = Intent(this, LiveDetailActivity::class.java)
                intentNew.putExtra("id", newsId)
            }
            intentNew?.apply {
                startActivity(this)
            }
        } else if ("energy" == uriType) {
            val sourceId = intent.getStringExtra("sourceId")
            // The source screen opens only when sourceId is non-empty.
            if (!StringUtils.isEmpty(sourceId)) {
                val intent = Intent(this, SourceDetailActivity::class.java)
                intent.putExtra("id", sourceId)
                startActivity(intent)
            }
        } else if ("music" == uriType) {
            val intent = Intent(this, WebSingleActivity::class.java)
            intent.putExtra(
                "id",
                "https://cms.example/h5/voice/detail?audioId=" + this.intent.getStringExtra("key")
            )
            startActivity(intent)
        } else if ("announcement" == uriType) {
            // Announcement and hot-push screens get newsId as it came, without an emptiness check.
            val intent = Intent(this, NoticeActivity::class.java)
            intent.putExtra("id", newsId)
            startActivity(intent)

        } else if ("hotPush" == uriType) {
            val intentNew = Intent(this, HotPushActivity::class.java)
            intentNew.putExtra("id", newsId)
            startActivity(intentNew)
        }
    }

    /**
     * Turns on double-back handling by returning true and hands 2000 to the callback supplied by
     * the base class.
     */
    override fun isDoubleBack(obj: (Long) -> Unit): Boolean {
        obj(2000)
        return true
    }

    override fun initData() {
        super.initData()
        // All four tab containers route their single clicks to onClick.
        findViewById<RelativeLayout>(R.id.rl_home).setOnSingleClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_video).setOnSingleClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_me).setOnSingleClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_web).setOnSingleClickListener(this)
    }

    /**
     * Returns one tab to its unselected look: a 28 by 24 dp icon, the unselected text color and
     * the unselected image.
     */
    private fun resetTabIcons(position: Int) {
        val layoutParams = tabBeans[position].ivImage.layoutParams
        layoutParams.width = dpToPx(28f)
        layoutParams.height = dpToPx(24f)
        tabBeans[position].ivImage.layoutParams = layoutParams
        tabBeans[position].tvTitle.setTextColor(tabBeans[position].tvColorNoSelected)
        tabBeans[position].ivImage.setImageResource(tabBeans[position].imgNoSelected)
    }

    private fun animateTabSize(position: Int) {
        val ivImage = tabBeans[position].ivImage
        val iconParams = ivImage.layoutParams
        // The icon grows from 28 to 45 dp, kept square because width and height get the same
        // value.
        val iconAnimator: ValueAnimator = ValueAnimator.ofInt(28, 45)
        // The range 0..3 assumes exactly four tabs and must change with tabBeans.
        for (i in 0..3) {
            resetTabIcons(i)
        }
        iconAnimator.addUpdateListener {
            // The animated value is an Int; converting it through a string to Float feeds dpToPx,
            // so a frame value of 36 sets both sides to 36 dp in pixels.
            val width = dpToPx(iconAnimator.animatedValue.toString().toFloat())
            iconParams.width = width
            iconParams.height = width
            ivImage.layoutParams = iconParams
        }
        iconAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator?) {}
            // End and cancel both clear interceptTouch, so the lock set in switchTab is released
            // even when the animation is cut short.
            override fun onAnimationEnd(animator: Animator?) {
                Logger.wtf("demo", "解锁")
                findViewById<CustomLinear>(R.id.customLinear).interceptTouch = false
            }

            override fun onAnimationCancel(animator: Animator?) {
                Logger.wtf("demo", "解锁")
                findViewById<CustomLinear>(R.id.customLinear).interceptTouch = false
            }

            override fun onAnimationRepeat(animator: Animator?) {}
        })
        iconAnimator.setDuration(150).start()
    }

    /**
     * Runs after animateTabSize has reset every tab, so the selected image and color set here are
     * not overwritten.
     */
    private fun updateTab(position: Int) {
        val newTabBean = tabBeans[position]
        newTabBean.ivImage.setImageResource(newTabBean.imgSelected)
        newTabBean.tvTitle.setTextColor(newTabBean.tvColorSelected)
    }

    @Synchronized
    private fun switchTab(position: Int) {
        // Reselecting the current tab or passing an index past the last tab does nothing.
        if (currentPosition == position || position >= tabBeans.size) {
            return
        }
        // Touch is locked before the animation starts so clicks landing mid-switch are dropped in
        // onClick.
        findViewById<CustomLinear>(R.id.customLinear).interceptTouch = true
        Logger.wtf("demo", "锁定")
        try {
            animateTabSize(position)
            updateTab(position)
            //切换叶片
            selectPage(position)
            // Indicator positions are one-based, so moving from video (1) to me (3) animates from
            // 2 to 4; currentPosition is updated only afterwards because this call reads the old
            // value.
            findViewById<CustomLinear>(R.id.customLinear).animateToPosition(
                currentPosition + 1,
                position + 1
            )
            currentPosition = position
        } catch (e: Exception) {
            // On failure the final state is set directly without animation: all tabs reset, then
            // the chosen tab gets its selected image, color and full 45 dp size.
            e.printStackTrace()
            currentPosition = position
            for (i in 0..3) {
                resetTabIcons(i)
            }
            tabBeans[position].ivImage.setImageResource(tabBeans[position].imgSelected)
            tabBeans[position].tvTitle.setTextColor(tabBeans[position].tvColorSelected)
            val iconParams = tabBeans[position].ivImage.layoutParams
            iconParams.width = dpToPx(45f)
            iconParams.height = dpToPx(45f)
            tabBeans[position].ivImage.layoutParams = iconParams
        }
    }

    override fun onClick(v: View?) {
        Logger.wtf("demo", "点击了")
        // While the bar is locked every tab click is ignored.
        if (findViewById<CustomLinear>(R.id.customLinear).interceptTouch) {
            return
        }
        when (v?.id) {
            R.id.rl_home -> {
                // Leaving the web tab for home, video or me first notifies its page through
                // switchWebTab; the web click itself only sets isWeb.
                switchWebTab()
                switchTab(0)
            }
            R.id.rl_video -> {
                switchWebTab()
                switchTab(1)
            }
            R.id.rl_web -> {
                isWeb = true
                switchTab(2)
            }
            R.id.rl_me -> {
                switchWebTab()
                switchTab(3)
            }
        }
    }

    private fun showPrivacyDialog() {
        val message =
            "示例学院重视用户隐私并遵守隐私相法律法规，在使用示例学院前，请确保同意"
        // The policy title becomes a clickable span that opens the policy page in
        // WebSingleActivity.
        val spanString = SpannableString("《示例学院隐私政策》")
        val span = object : ColoredClickableSpan(message, this@MainActivity) {
            override fun onClick(widget: View) {
                val intent = Intent(this@MainActivity, WebSingleActivity::class.java)
                intent.putExtra("id", "https://cms.example/privacy.html")
                intent.putExtra("name", "示例学院隐私权限")
                startActivity(intent)
            }
        }
        // The span covers the whole title, from its first character to its last.
        spanString.setSpan(span, 0, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        try {
            MessageDialog.builder2()
                .setCancelable(false)
                .setGravity(17)
                .build()
                .setTitle("用户协议与隐私政策")
                .setSpannableMessage(spanString)
                .setMessage(message)
                .setOnClickListener2(R.id.tv_dialog_confirm, PrivacyAgreeListener)
                .setOnClickListener2(R.id.tv_dialog_cancel, object : BaseDialog.OnDialogClickListener {
                    override fun onDialogClick(dialog: BaseDialog?, view: View?) {
                        ToastUtils.showToast("您需要同意 <<示例学院隐私权限>> 方可使用本软件")
                        showPrivacyDialog()
                    }
                })
                .setText2(R.id.tv_dialog_cancel, "不同意")
                .setText2(R.id.tv_dialog_confirm, "同意")
                .showDialog(supportFragmentManager)
        } catch (e: Exception) {
            // A failure to build or show the dialog is only logged, and the agreement flag stays
            // unset.
            e.printStackTrace()
        }
    }

    /**
     * Holds no reference to the activity; agreeing stores the flag that initView checks, so later
     * launches skip the dialog, and then dismisses it.
     */
    private object PrivacyAgreeListener : BaseDialog.OnDialogClickListener {
        override fun onDialogClick(dialog: BaseDialog, view: View?) {
            ToastUtils.showToast("您已同意。")
            val loginManager = LoginManager.getInstance()
            loginManager.markSpinchShown()
            dialog.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to UMShareAPI so share and sign-in flows started through it can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Acts only after the web tab was entered: it calls the page's "switchTab" function through
     * the fragment's AgentWeb. If that throws, isWeb stays true and the next tab change tries
     * again.
     */
    private fun switchWebTab() {
        if (isWeb) {
            try {
                if (fragments[2] is TabWebFragment) {
                    (fragments[2] as TabWebFragment).getAgentWeb().jsAccessEntrace
                        .quickCallJs("switchTab")
                    isWeb = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
