package com.fondesa.recyclerviewdivider.tint

import androidx.annotation.ColorInt

/**
 * @param tint the tint applied to the divider
 */
class TintDivider(
    @ColorInt private val tint: Int,
) : AbstractTintProvider() {
    /**
     * Every group gets this exact value, with its alpha byte kept.
     */
    @ColorInt override fun getTint(): Int = tint
}
