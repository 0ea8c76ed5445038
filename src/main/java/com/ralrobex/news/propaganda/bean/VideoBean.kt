package com.ralrobex.news.propaganda.bean

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * A row of the sectioned video list: a section header (isHeader, header) or a video (t).
 */
class VideoBean : SectionEntity<NewsBean> {
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
    constructor(t: NewsBean) : super(t)
}
