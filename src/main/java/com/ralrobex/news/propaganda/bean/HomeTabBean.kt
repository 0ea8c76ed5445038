/*
 * Describes a home tab by its title, channelId and Int position.
 */
package com.ralrobex.news.propaganda.bean

data class HomeTabBean(
        val title: String,
        val channelId: String,
        val position: Int)
