package adapter

import com.ralrobex.news.propaganda.bean.AnnouncementDetailBean
import com.ralrobex.rmxc.ecnu.R
import f.c.a.c.a.c_2
import f.c.a.c.a.e_2

class FileAdapter(data: List<AnnouncementDetailBean.Attache>) : c_2<AnnouncementDetailBean.Attache, e_2>(R.layout.item_notice_file, data) {
    override fun C(helper: e_2, item: AnnouncementDetailBean.Attache) {
        var type = R.mipmap.img_other
        // Matching is exact and case-sensitive, so "ZIP", "xlsx" or "doc" keep the generic icon.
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
        helper?.w(R.id.iv_type, type)
        // Numbering starts at 1, so the first row reads 附件1：name.
        helper?.N(R.id.tv_file_name, "附件${helper?.adapterPosition?.plus(1)}：" + item.name)

    }
}
