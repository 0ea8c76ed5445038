package com.fondesa.recyclerviewdivider.tint

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Transforms this [TintProvider] to an [AbstractTintProvider] in order to use it
 * in combination with [StaggeredGridLayoutManager].
 *
 * @return this [TintProvider] transformed into an [AbstractTintProvider].
 * @throws IllegalArgumentException if the casting fails.
 */
fun TintProvider.asFixed(): AbstractTintProvider {
    // Checked by type, not by behaviour. A custom TintProvider returning a constant tint still
    // throws IllegalArgumentException.
    return if (this is AbstractTintProvider) {
        this
    } else {
        throw IllegalArgumentException(
            "Only ${AbstractTintProvider::class.java.name} is supported with " +
                "${StaggeredGridLayoutManager::class.java.name}"
        )
    }
}
