/*
 * Shows each search history string in tv_search_history; a null item is passed straight to
 * setText.
 */
package adapter

import com.ralrobex.rmxc.ecnu.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchHistoryAdapter(data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_searh_histoty, data) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_search_history, item)
    }
}
