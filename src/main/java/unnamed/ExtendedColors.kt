package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * The practice questions' hint and explanation card colours, taken from the extended colour
 * scheme: a hint reads as a warning, an explanation as a positive note.
 */
class ExtendedColors(private val scheme: ExtendedColorScheme) {
    val hintBackground: Color
        @Composable get() = scheme.warningContainer
    val hintAccent: Color
        @Composable get() = scheme.warning
    val explanationBackground: Color
        @Composable get() = scheme.positiveContainer
    val explanationAccent: Color
        @Composable get() = scheme.positive
}

val MaterialTheme.extendedColors: ExtendedColors
    @Composable
    @ReadOnlyComposable
    get() = ExtendedColors(extendedColorScheme)
