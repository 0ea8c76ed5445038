package com.fondesa.recyclerviewdivider.drawable

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Transforms this [DrawableProvider] to an [AbstractDrawableProvider] in order to use it
 * in combination with [StaggeredGridLayoutManager].
 *
 * @return this [DrawableProvider] transformed into an [AbstractDrawableProvider].
 * @throws IllegalArgumentException if the casting fails.
 */
fun DrawableProvider.asFixed(): AbstractDrawableProvider {
    // Only subclasses of AbstractDrawableProvider pass. Any other DrawableProvider throws here,
    // even one that returns a constant drawable.
    return if (this is AbstractDrawableProvider) {
        this
    } else {
        throw IllegalArgumentException(
            "Only ${AbstractDrawableProvider::class.java.name} is supported with " +
                "${StaggeredGridLayoutManager::class.java.name}",
        )
    }
}
