/*
 * Supplies the insets that visual components should avoid, currently the same as
 * WindowInsets.systemBars, read during composition.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable

val WindowInsets.Companion.systemBarsForVisualComponents: WindowInsets
    @Composable
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("getSystemBarsForVisualComponents")
    get() = systemBars
