/*
 * Shows one image over the whole page: a blurred copy as the background and the sharp image on
 * top, both loaded from the url kept in the fragment arguments. The host passes a callback through
 * the second constructor, or after recreation onCreate takes it from the activity. A tap on the
 * image, debounced, calls the callback's onDone.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import app.media.util.ClickUtils
import com.github.chrisbanes.photoview.PhotoView
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseFragmentKtx
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.OnActivityDone
import com.ralrobex.rmxc.ecnu.propaganda.utils.GuideUtils
import com.ralrobex.rmxc.ecnu.propaganda.utils.blur.loadBlurImage
import kotlinx.android.synthetic.main.item_banner_hot_push_detail.*

class HotPushDetailFragment() : BaseFragmentKtx() {
    private var ibar: OnActivityDone? = null
    // Read lazily on first use, so the arguments must be set by then; it throws if there are no
    // arguments or no url.
    private val mUrl: String by lazy { requireArguments().getString("url")!! }

    // The url goes in the arguments, so a page the system recreates shows the same image.
    constructor(ibar: OnActivityDone?, mUrl: String) : this() {
        this.ibar = ibar
        arguments = Bundle().apply { putString("url", mUrl) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated page has no callback of its own; its taps go to the activity now hosting it.
        if (savedInstanceState != null) ibar = activity as? OnActivityDone
    }

    override fun setView(): Int {
        return R.layout.item_banner_hot_push_detail
    }
    override suspend fun initFragment() {
        super.initFragment()

        iv_bg.loadBlurImage(mUrl)
        GuideUtils.loadImage(iv_detail,  mUrl)
        iv_detail.setOnClickListener(HotPushClickListener(iv_detail, 800, this))

    }

    fun updateImageView() {
        GuideUtils.loadImage(iv_detail, mUrl)
    }

    class HotPushClickListener(private val clickView: View,
                               private val time: Long,private val fragment:HotPushDetailFragment): View.OnClickListener{
        override fun onClick(it: View) {

            val currentTime = System.currentTimeMillis()
            // A tap passes only if more than time ms have gone since the last stored tap on this
            // view: with time 800, taps at 1000 and 1500 ms keep only the first. Checkable views
            // skip this check.
            if (currentTime - ClickUtils.getLastClickTime(clickView) > time
                || clickView is Checkable) {
                // Only accepted taps are stored, so a quick burst counts from the first accepted
                // tap.
                ClickUtils.setLastClickTime(clickView, currentTime)

                //执行方法
                (clickView as PhotoView).let {
                    // The callback is read at tap time, so one set in onCreate after recreation is
                    // used.
                    fragment.ibar?.onDone()
                }
            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
