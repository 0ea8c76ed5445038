/*
 * Converts between dp and px using the screen density; adding 0.5 before truncating rounds
 * positive values, so 10 dp at density 2.75 gives 28.
 */
@file:JvmName("DensityKt")

package com.ralrobex.rmxc.ecnu.propaganda.utils

import android.content.Context

// dp转换为px
fun Context.dpToPx(dpValue: Float): Int {
    val scale = resources.displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}

// px转换为dp
fun Context.pxToDp(pxValue: Float): Int {
    val scale = resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}
