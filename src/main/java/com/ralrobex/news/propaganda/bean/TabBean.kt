/*
 * Pairs a tab's ImageView and TextView with the drawables and text colours for its selected and
 * unselected states.
 */
package com.ralrobex.news.propaganda.bean

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

/**
 * The colour defaults come from eight-digit hex strings, which Color.parseColor reads as
 * #AARRGGBB.
 */
data class TabBean(
    val ivImage: ImageView,
    val tvTitle: TextView,
    val imgSelected: Int,
    val imgNoSelected: Int,
    val title: String,
    val tvColorSelected: Int = Color.parseColor("#FFC8102C"),
    val tvColorNoSelected: Int = Color.parseColor("#FFBFBFBF"),
)
