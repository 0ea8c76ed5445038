package com.fondesa.recyclerviewdivider.tint

import androidx.annotation.ColorInt

/**
 * Provides the tint to apply to the divider.
 */
interface TintProvider {
    /**
     * Returns the tint for a specific group of the LayoutManager.
     *
     * @return the `tint` to apply to the divider of the given group.
     * @param groupCount the number of groups
     * @param groupIndex the index of the group
     */
    @ColorInt
    fun getTint(
        groupCount: Int,
        groupIndex: Int,
    ): Int
}
