package adapter

import com.ralrobex.rmxc.ecnu.R
import f.c.a.c.a.c_2
import f.c.a.c.a.e_2

class SearchHistoryAdapter(data: MutableList<String>?) : c_2<String, e_2>(R.layout.item_searh_histoty, data) {
    /**
     * A null helper skips the bind. A null item is passed on unchanged.
     */
    override fun C(helper: e_2?, item: String?) {
        helper?.N(R.id.tv_search_history, item)
    }
}
