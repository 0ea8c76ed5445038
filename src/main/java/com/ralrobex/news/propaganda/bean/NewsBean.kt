/*
 * Mutable holder for one news entry's title, link, summary, time and duration; titleType stays
 * empty unless the secondary constructor, which also takes it, is used.
 */
package com.ralrobex.news.propaganda.bean

class NewsBean(
    var title: String,
    var url: String,
    var newType: String? = null,
    var sum: String,
    var time: String,
    var duration: String
) {

    var titleType: String = ""

    constructor(
        title: String,
        url: String,
        newType: String? = null,
        sum: String,
        time: String,
        duration: String,
        titleType: String
    ) : this(title, url, newType, sum, time, duration) {
        this.titleType = titleType
    }
}
