package com.fondesa.recyclerviewdivider.inset

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Transforms this [InsetProvider] to an [AbstractInsetProvider] in order to use it
 * in combination with [StaggeredGridLayoutManager].
 *
 * @return this [InsetProvider] transformed into an [AbstractInsetProvider].
 * @throws IllegalArgumentException if the casting fails.
 */
fun InsetProvider.asFixed(): AbstractInsetProvider {
    // Accepts only AbstractInsetProvider subclasses. Any other InsetProvider throws
    // IllegalArgumentException, even if its per-group values never vary.
    return if (this is AbstractInsetProvider) {
        this
    } else {
        throw IllegalArgumentException(
            "Only ${AbstractInsetProvider::class.java.name} is supported with " +
                "${StaggeredGridLayoutManager::class.java.name}",
        )
    }
}
