/*
 * Loads one announcement by its "id" extra with two separate requests: one for the detail and one
 * for the collect and praise state. It keeps the toggles they drive as private flags. The detail
 * callback builds the reminder listeners and the attachment list, and until it answers a reminder
 * toggle does nothing. The companion functions let code outside the class read and change that
 * private state: the id, the reminder flag, the result, the fold and the reminder toggle.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.activity

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.FileAdapter
import com.ralrobex.news.propaganda.bean.AnnouncementDetailBean
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseActivityKtx
import com.ralrobex.rmxc.ecnu.propaganda.net.HttpNet
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager
import kotlinx.coroutines.launch

/**
 * 公告详情 ("id"): the announcement with its attachments (tap to download and open), collect,
 * praise, a folded text that expands, and a calendar reminder (add with the time picker, or
 * remove). A changed reminder answers RESULT_OK so the list shows the alarm.
 */
class NoticeActivity : BaseActivityKtx() {

    /**
     * Null when the intent has no "id". Every request then gets an empty string instead.
     */
    private var noticeId: String? = null
    /**
     * Set from detail.isNotice once the detail loads. It decides whether toggleNotice removes the
     * reminder or adds one.
     */
    private var reminderSet = false
    /**
     * Whether tv_content shows every line. False folds it to FOLDED_LINES.
     */
    private var expanded = false
    /**
     * Local copies of the server state. Each one flips only after the server accepts the change.
     */
    private var isCollected = false
    private var isPraised = false
    /**
     * Both are built in show() with the loaded title, so they stay uninitialized until the detail
     * arrives. toggleNotice checks for that.
     */
    private lateinit var addReminder: AddReminderOnClickListener
    private lateinit var deleteReminder: DeleteReminderOnClickListener

    override fun setContentView(): Int = R.layout.activity_notice

    override fun initActivity() {
        noticeId = intent.getStringExtra("id")
        findViewById<View>(R.id.iv_back).let { it.setOnClickListener(FinishOnClickListener(it, 500, this)) }
        findViewById<View>(R.id.tv_show).let { it.setOnClickListener(ShowOnClickListener(it, 500, this)) }
        findViewById<View>(R.id.ll_notice).let { it.setOnClickListener(ToggleOnClickListener(it, 500, this)) }
        findViewById<View>(R.id.ll_collect).setOnClickListener { collect() }
        findViewById<View>(R.id.ll_praise).setOnClickListener { praise() }
        // The two requests are independent and may answer in either order. Each callback touches
        // only its own views.
        HttpNet.announcementDetail(noticeId ?: "") { show(it) }
        HttpNet.newsPop(noticeId ?: "") {
            isCollected = it.isCollected
            isPraised = it.isPraise
            updateActions()
        }
    }

    private fun show(detail: AnnouncementDetailBean) {
        findViewById<TextView>(R.id.tv_title).text = detail.title
        findViewById<TextView>(R.id.tv_source).text = detail.publisher
        findViewById<TextView>(R.id.tv_time).text = detail.publisherTime
        @Suppress("DEPRECATION")
        findViewById<TextView>(R.id.tv_content).text = Html.fromHtml(detail.content ?: "")
        // The calendar event is stored under the notice's title.
        addReminder = AddReminderOnClickListener(findViewById(R.id.tv_time_tip), 500, this, detail.title)
        deleteReminder = DeleteReminderOnClickListener(findViewById(R.id.tv_time_release), 500, this, detail.title)
        reminderSet = detail.isNotice
        findViewById<TextView>(R.id.tv_time_release).text = detail.noticeTime
        // The two time views are exclusive. With a reminder set, only tv_time_release shows;
        // otherwise only tv_time_tip shows.
        findViewById<View>(R.id.tv_time_release).visibility = if (reminderSet) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_time_tip).visibility = if (reminderSet) View.GONE else View.VISIBLE
        // A null attachment list still gets an adapter, with no files.
        val files = detail.attaches ?: emptyList()
        val adapter = FileAdapter(files)
        // position indexes the same files list the adapter was built from.
        adapter.setOnItemClickListener { _, _, position ->
            val file = files[position]
            // The download runs in lifecycleScope, so it is cancelled when the activity is
            // destroyed. Exceptions from it go to DownloadFailedHandler.
            lifecycleScope.launch {
                try {
                    DownloadCollector(this@NoticeActivity, file.url, file.name, file.ext).download()
                } catch (e: Exception) {
                    DownloadFailedHandler(this@NoticeActivity).handle(e)
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_file).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    private fun collect() {
        // Without a login, checkLogin(this, true) returns false and nothing is sent.
        if (!LoginManager.checkLogin(this, true)) return
        // collectV1Save saves on true and cancels on false.
        HttpNet.collectV1Save(noticeId ?: "", !isCollected) {
            // The flag flips only in the success callback. For example, isCollected false sends
            // true; on success it becomes true and shows "收藏成功".
            isCollected = !isCollected
            showToast(if (isCollected) "收藏成功" else "已取消收藏")
            updateActions()
        }
    }

    private fun praise() {
        if (!LoginManager.checkLogin(this, true)) return
        // praiseSave cancels on true (the current state) and saves on false.
        HttpNet.praiseSave(noticeId ?: "", 1, isPraised) {
            // Works like collect. isPraised false sends false (save), and only on success turns
            // true, which gives the praise_1 icon.
            isPraised = !isPraised
            updateActions()
        }
    }

    /**
     * Runs after newsPop and after each successful collect or praise, so the icons follow the two
     * flags.
     */
    private fun updateActions() {
        findViewById<ImageView>(R.id.iv_collect).setImageResource(if (isCollected) R.mipmap.yishoucang else R.mipmap.shoucang)
        findViewById<ImageView>(R.id.iv_praise).setImageResource(if (isPraised) R.mipmap.praise_1 else R.mipmap.praise)
    }

    companion object {
        fun getNoticeId(activity: NoticeActivity): String? = activity.noticeId

        /**
         * Only sets the flag. It does not change which of the two time views is visible.
         */
        fun setReminderSet(activity: NoticeActivity, set: Boolean) {
            activity.reminderSet = set
        }

        /**
         * False leaves any earlier result in place, so once RESULT_OK is set, a later false does
         * not undo it.
         */
        fun setNoticeChanged(activity: NoticeActivity, changed: Boolean) {
            if (changed) activity.setResult(Activity.RESULT_OK)
        }

        /**
         * Whether the screen may close now: not while it is already finishing.
         */
        fun isReady(activity: NoticeActivity): Boolean = !activity.isFinishing

        /**
         * Expands the folded text, or folds it again.
         */
        fun showDetail(activity: NoticeActivity) {
            // For example, folded (false) becomes true: maxLines goes to Int.MAX_VALUE and the
            // button reads "收起". The next call folds back to 6 lines and "展开全文".
            activity.expanded = !activity.expanded
            activity.findViewById<TextView>(R.id.tv_content).maxLines = if (activity.expanded) Int.MAX_VALUE else FOLDED_LINES
            activity.findViewById<TextView>(R.id.tv_show).text = if (activity.expanded) "收起" else "展开全文"
        }

        /**
         * Adds a reminder when there is none, removes it otherwise (once the detail has loaded).
         */
        fun toggleNotice(activity: NoticeActivity) {
            // Checking addReminder is enough, because show() sets deleteReminder right after it.
            if (!activity::addReminder.isInitialized) return
            if (activity.reminderSet) {
                // Calls the stored listener's onClick directly, passing the matching view.
                activity.deleteReminder.onClick(activity.findViewById(R.id.tv_time_release))
            } else {
                activity.addReminder.onClick(activity.findViewById(R.id.tv_time_tip))
            }
        }

        /**
         * Lines shown while the text is folded.
         */
        private const val FOLDED_LINES = 6
    }
}
