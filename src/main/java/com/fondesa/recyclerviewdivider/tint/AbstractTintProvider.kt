package com.fondesa.recyclerviewdivider.tint

import androidx.annotation.ColorInt

/**
 * An abstract [TintProvider] defined with a fixed tint.
 *
 * It's possible to define the [getTint] method here because it's not affected by `groupCount` and `groupIndex`.
 */
abstract class AbstractTintProvider : TintProvider {

    /**
     * This method returns always the same `tint` because it's not affected by `groupCount` and `groupIndex`.
     */
    @ColorInt
    final override fun getTint(
        groupCount: Int,
        groupIndex: Int,
    ): Int = getTint()

    /**
     * Subclasses supply one tint for all groups. The final per-group override delegates here, so
     * group arguments cannot change it.
     */
    @ColorInt
    abstract fun getTint(): Int
}
