package com.fondesa.recyclerviewdivider.drawable

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * @param drawable the divider's drawable
 */
class DrawableDivider(
    private val drawable: Drawable,
) : AbstractDrawableProvider() {
    /**
     * @param color the color of the default [ColorDrawable]
     */
    constructor(@ColorInt color: Int) : this(ColorDrawable(color))

    /**
     * Sets the color to light gray (0xFFCFCFCF).
     */
    constructor() : this(0xFFCFCFCF.toInt())

    /**
     * The same instance is returned for every group, so changing its state changes every divider
     * drawn with it.
     */
    override fun getDrawable(): Drawable = drawable
}
