/*
 * Lists announcement attachments, with an icon picked from each file's extension and a numbered
 * name label.
 */
package adapter

import com.ralrobex.news.propaganda.bean.AnnouncementDetailBean
import com.ralrobex.rmxc.ecnu.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FileAdapter(data: List<AnnouncementDetailBean.Attache>) : BaseQuickAdapter<AnnouncementDetailBean.Attache, BaseViewHolder>(R.layout.item_notice_file, data) {
    override fun convert(helper: BaseViewHolder, item: AnnouncementDetailBean.Attache) {
        var type = R.mipmap.img_other
        // Only these exact lowercase extensions pick an icon, and zip gets the rar icon; any other
        // value, or null, keeps img_other.
        when (item.ext) {
            "zip" -> {
                type = R.mipmap.img_rar
            }
            "xls" -> {
                type = R.mipmap.img_xls
            }
            "pdf" -> type = R.mipmap.img_pdf
            "docx" -> type = R.mipmap.img_word
        }
        helper?.setImageResource(R.id.iv_type, type)
        // Numbering is one-based from adapterPosition, so the row at position 0 shows 1 before the
        // name.
        helper?.setText(R.id.tv_file_name, "附件${helper?.adapterPosition?.plus(1)}：" + item.name)

    }
}
