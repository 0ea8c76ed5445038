/*
 * Binds recommended-source rows, each with a round logo, a name and a follow toggle, and sends
 * follow changes to the server. A click on the toggle stores its row in the adapter's fields, and
 * requestAttention copies them before the request is sent, so the response updates that same row.
 * A click on the logo opens SourceDetailActivity with the source id and the row's position. After
 * a successful toggle, the optional callback is invoked.
 */
package adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import app.api.ApiClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.news.propaganda.bean.GuessLikeBean2
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.tech.app.MyApplication
import com.ralrobex.rmxc.ecnu.tech.bean.Result
import com.ralrobex.rmxc.ecnu.tech.bean.Source
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SourceDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GuessAdapter(data: MutableList<GuessLikeBean2>, val context: Context) : BaseQuickAdapter<GuessLikeBean2, BaseViewHolder>(R.layout.item_home_guss_detail, data) {
    /**
     * These hold the row of the latest attention click; each request captures them when it is sent,
     * so its success handler updates the row that was clicked for it.
     */
    private lateinit var item: GuessLikeBean2
    private lateinit var helper: BaseViewHolder

    override fun convert(helper: BaseViewHolder, item: GuessLikeBean2) {

        Glide.with(MyApplication.appContext)
            .load(item.sourceLogoUrl)
            .placeholder(R.mipmap.img_default_red)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(helper.itemView.findViewById<ImageView>(R.id.iv_guss))

        helper.setText(R.id.tv_guss_title, item.sourceName)
        // The row's type field sets the toggle: true shows the followed label on the unselected
        // background, and false shows the follow prompt on the selected background.
        if (item.type) {
            helper.setBackgroundRes(R.id.tv_attention, R.drawable.bg_guss_text_unselected)
            helper.setText(R.id.tv_attention, "已关注")
        } else {
            helper.setBackgroundRes(R.id.tv_attention, R.drawable.bg_guss_text_selected)
            helper.setText(R.id.tv_attention, "+关注")
        }
        helper.setOnClickListener(R.id.tv_attention, object : View.OnClickListener {
            override fun onClick(it: View) {
                this@GuessAdapter.item = item
                this@GuessAdapter.helper = helper
                // The row's current follow state is sent, and the success handler flips it.
                requestAttention(item.sourceId, item.type)
            }
        })
        helper.setOnClickListener(R.id.iv_guss, object : View.OnClickListener {
            override fun onClick(it: View) {
                val intent = Intent(mContext, SourceDetailActivity::class.java)
                intent.putExtra("id", item.sourceId)
                intent.putExtra("guess", true)
                // adapterPosition is read when the logo is clicked, so it gives the row's position
                // at the time of the tap, not at the time of binding.
                intent.putExtra("position", helper.adapterPosition)
                context.startActivity(intent)
            }
        })
    }

    private fun requestAttention(id: String, isAttented: Boolean) {
        val item = this.item
        val helper = this.helper
        // The request runs on the IO scheduler, and its result is delivered on the main thread,
        // where the views can be updated.
        ApiClient.getInstance().toggleSourceFollow(id, isAttented)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                NetObserver<Result>() {
                override fun onHandleSuccess(t: Result) {
                    // Example: a row with type false sends (id, false); on success, type becomes
                    // true and the toggle switches to the followed style. Only a success changes
                    // the row in this handler.
                    item.type = !isAttented
                    if (item.type) {
                        helper.setText(R.id.tv_attention, "已关注")
                        helper.setBackgroundRes(R.id.tv_attention, R.drawable.bg_guss_text_unselected)
                    } else {
                        helper.setText(R.id.tv_attention, "+关注")
                        helper.setBackgroundRes(R.id.tv_attention, R.drawable.bg_guss_text_selected)
                    }

                    callback?.call()
                }
            })
    }

    /**
     * Fetches a source's details and invokes the callback only when a non-null Source arrives; the
     * Source itself is not used.
     */
    private fun loadSource(id: String) {
        ApiClient.getInstance().getSourceInfo(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                NetObserver<Source>() {
                override fun onHandleSuccess(t: Source?) {
                    t?.let {
                        callback?.call()
                    }

                }
            })
    }

    /**
     * Optional hook, invoked after a successful follow toggle or source load; when it is null,
     * nothing is notified.
     */
    var callback: Callback? = null
}
