/*
 * Sealed lookup keyed by ModifierLocal, with a membership check and a nullable typed get.
 */
package unnamed

import androidx.compose.ui.modifier.ModifierLocal

sealed class KeyedValueStore {
    internal abstract fun containsKey(key: ModifierLocal<*>): Boolean

    internal abstract operator fun <T> get(key: ModifierLocal<T>): T?
}
