package unnamed

import androidx.compose.ui.modifier.ModifierLocal

/** The key of a modifier-local value store: Compose's ModifierLocal. */
typealias StoreKey<T> = ModifierLocal<T>
