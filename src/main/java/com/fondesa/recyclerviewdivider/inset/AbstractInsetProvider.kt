/*
 * Gives insets that ignore the group by routing both grouped calls to parameterless subclass
 * getters.
 */
package com.fondesa.recyclerviewdivider.inset

import androidx.annotation.Px

abstract class AbstractInsetProvider : InsetProvider {

    /**
     * Final, so subclasses cannot vary insets per group.
     */
    final override fun getInsetBefore(
        groupCount: Int,
        groupIndex: Int,
    ): Int = getInsetBefore()

    final override fun getInsetAfter(
        groupCount: Int,
        groupIndex: Int,
    ): Int = getInsetAfter()

    @Px
    abstract fun getInsetBefore(): Int

    @Px
    abstract fun getInsetAfter(): Int
}
