package com.fondesa.recyclerviewdivider.drawable

import android.graphics.drawable.Drawable

/**
 * An abstract [DrawableProvider] defined with a fixed [Drawable].
 *
 * It's possible to define the [getDrawable] method here because it's not affected by `groupCount` and `groupIndex`.
 */
abstract class AbstractDrawableProvider : DrawableProvider {
    /**
     * This method returns the same drawable because it's not affected by `groupCount` and `groupIndex`.
     */
    final override fun getDrawable(
        groupCount: Int,
        groupIndex: Int,
    ): Drawable = getDrawable()

    /**
     * @return the [Drawable] to display as divider
     */
    abstract fun getDrawable(): Drawable
}
