package com.fondesa.recyclerviewdivider.drawable

import android.graphics.drawable.Drawable

/**
 * Provides the divider's drawable.
 */
interface DrawableProvider {
    /**
     * Returns the [Drawable] for a specific group of the RecyclerView.
     *
     * @param groupCount the number of groups
     * @param groupIndex the index of the group
     * @return the [Drawable] of the divider in the given group
     */
    fun getDrawable(
        groupCount: Int,
        groupIndex: Int,
    ): Drawable
}
