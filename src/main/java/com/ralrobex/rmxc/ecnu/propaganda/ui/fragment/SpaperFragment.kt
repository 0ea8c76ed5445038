/*
 * Shows one image over the whole page with a spinning indicator while it downloads, and a tap on
 * the image, debounced, calls onReady on the host's callback. initData registers a progress
 * listener under the url and loads the url with Glide, skipping both caches, into a target. The
 * target starts the spinner in onStart, and in onResourceReady it stops the spinner, shows the
 * drawable and hides the loading layout. startImage and stopImage share mObjectAnimator: a null
 * value means no spinner is active, which keeps onStart from starting a second one.
 */
package com.ralrobex.rmxc.ecnu.propaganda.ui.fragment

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Checkable
import app.media.util.ClickUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.github.chrisbanes.photoview.PhotoView
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseFragmentKtx
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.OnActivityReady
import com.ralrobex.rmxc.ecnu.propaganda.utils.GuideUtils
import com.ralrobex.rmxc.ecnu.propaganda.utils.glide.GlideHelper
import com.ralrobex.rmxc.ecnu.propaganda.utils.glide.GlideProgressListener
import com.ralrobex.rmxc.ecnu.propaganda.utils.glide.GlideProgressRegistry
import kotlinx.android.synthetic.main.item_spaper_detail.*

class SpaperFragment() :
    BaseFragmentKtx() {
    private var updateBar: OnActivityReady? = null
    private val mUrl: String by lazy { requireArguments().getString("url")!! }
    // Set by startImage and cleared by stopImage once cancelled.
    private var mObjectAnimator: ObjectAnimator? = null

    // The url goes in the arguments, so a page the system recreates shows the same image.
    constructor(updateBar: OnActivityReady?, mUrl: String) : this() {
        this.updateBar = updateBar
        arguments = Bundle().apply { putString("url", mUrl) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated page has no callback of its own; its taps go to the activity now hosting it.
        if (savedInstanceState != null) updateBar = activity as? OnActivityReady
    }

    override suspend fun initFragment() {
        super.initFragment()
        photoview
            .setOnClickListener(SpaperClickListener(
                photoview, 800,
                this
            ))


    }

    override fun setView(): Int {
        return R.layout.item_spaper_detail
    }


    class SpaperClickListener(
        private val clickView: View,
        private val time: Long, private val fragment: SpaperFragment
    ) : View.OnClickListener {
        override fun onClick(it: View) {
            val currentTime = System.currentTimeMillis()
            // The same debounce as in the hot push page: more than time ms since the last stored
            // tap on this view, or a checkable view.
            if (currentTime - ClickUtils.getLastClickTime(clickView) > time
                || clickView is Checkable
            ) {
                ClickUtils.setLastClickTime(clickView, currentTime)
                //执行方法
                (clickView as PhotoView).let {
                    fragment.updateBar?.onReady()
                }
            }

        }

    }


    private fun startImage() {
        mObjectAnimator = ObjectAnimator.ofFloat(
            img_dialog_spin,
            "rotation",
            0f,
            360f
        ).apply {
            // Turns from 0 to 360 degrees once a second, forever, at even speed, so it spins until
            // cancelled.
            repeatCount = ObjectAnimator.INFINITE
            duration = 1000L
            interpolator = LinearInterpolator()
            start()
        }
    }

    override suspend fun initData() {
        // The listener is registered under the url key, and its onProgress does nothing with the
        // value.
        GlideProgressRegistry.addProgressListener(mUrl, object : GlideProgressListener {
            override fun onProgress(progress: Int) {
            }
        })
        val simpleTarge = object : SimpleTarget<Drawable>() {
            override fun onStart() {
                super.onStart()
                // Glide calls this on every fragment start: spin only while the page still loads.
                if (mObjectAnimator == null && ll_loading.visibility != View.GONE) startImage()
            }

            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // The spin animator is cancelled once the image is shown.
                stopImage()
                photoview.setImageDrawable(resource)
                ll_loading.visibility = View.GONE
            }
        }
        // Caching is off both on disk and in memory, so each call downloads the image again.
        GlideHelper.withFragment(this).load(mUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(simpleTarge)
    }

    // Loads through GuideUtils and not through the target, so the spinner and the loading layout
    // stay as they are.
    fun updateImageView() {
        GuideUtils.loadImage(photoview, mUrl)
    }

    private fun stopImage() {
        // Only a running animator is cancelled and cleared; one that is not running is left as it
        // is.
        mObjectAnimator?.let { animator ->
            if (animator.isRunning) {
                animator.cancel()
                mObjectAnimator = null
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        stopImage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // stopImage runs in both onDestroyView and onDestroy; once the animator has been cancelled
        // and cleared, the later call finds it null and does nothing.
        stopImage()
    }
}
