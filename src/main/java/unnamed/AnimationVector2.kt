package unnamed

import androidx.compose.animation.core.AnimationVector

/** The vector type bound of the copied animation specs: Compose's AnimationVector. */
typealias AnimationVector2 = AnimationVector
