package com.fondesa.recyclerviewdivider.inset

import androidx.annotation.Px

/**
 * Provides the inset before and after the divider.
 * An inset is a margin added to an axis of the divider.
 */
interface InsetProvider {
    /**
     * Returns the inset before the divider for a specific group of the RecyclerView.
     *
     * @return the inset before the divider
     * @param groupCount the number of groups
     * @param groupIndex the index of the group
     */
    @Px
    fun getInsetBefore(
        groupCount: Int,
        groupIndex: Int,
    ): Int

    /**
     * Returns the inset after the divider for a specific group of the RecyclerView.
     *
     * @return the inset after the divider
     * @param groupCount the number of groups
     * @param groupIndex the index of the group
     */
    @Px
    fun getInsetAfter(
        groupCount: Int,
        groupIndex: Int,
    ): Int
}
