/*
 * Holds a recommended item's title, url and time, all mutable and without JSON annotations.
 */
package com.ralrobex.news.propaganda.bean

data class RecommendBean(
    var title: String,
    var url: String,
    var time: String
)
