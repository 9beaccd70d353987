package unnamed

import androidx.compose.animation.core.Easing

/**
 * Sealed, so every subclass lives in this package and module.
 */
sealed class EasedValue<T>(
    val value: T,

    // Mutable and nullable so the easing can be assigned after construction.
    var easing: Easing?
)
