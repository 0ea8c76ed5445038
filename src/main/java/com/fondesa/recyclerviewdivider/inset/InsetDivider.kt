package com.fondesa.recyclerviewdivider.inset

import androidx.annotation.Px

/**
 * An [InsetProvider] defined with a fixed inset before and after the divider.
 * An inset is a margin added to an axis of the divider.
 *
 * @param insetBefore the inset before the divider
 * @param insetAfter the inset after the divider
 */
class InsetDivider(
    @Px private val insetBefore: Int,
    @Px private val insetAfter: Int,
) : AbstractInsetProvider() {
    /**
     * Sets the inset before and after to zero.
     */
    constructor() : this(0, 0)

    /**
     * Both insets are pixel values returned unchanged for every group. The no-argument constructor
     * makes both zero, so no margin is added.
     */
    @Px override fun getInsetBefore(): Int = insetBefore

    @Px override fun getInsetAfter(): Int = insetAfter
}
