/*
 * Gives a text field a minimum size derived from its style, font and density. The resolved style
 * and typeface are remembered against their inputs. One TextFieldSizeState is created once and
 * then updated on every recomposition, and the layout step reads its size.
 */
package unnamed

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.size

fun Modifier.textFieldMinSize(style: ContentColor): Modifier = composed {
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val fontFamilyResolver = LocalFontFamilyResolver.current

    val resolvedStyle = remember(style, layoutDirection) { resolveStyle(style, layoutDirection) }
    val typeface = remember(fontFamilyResolver, resolvedStyle) {
        fontFamilyResolver.resolve(
            resolvedStyle.fontFamily,
            resolvedStyle.fontWeight ?: FontWeight.Normal,
            resolvedStyle.fontStyle ?: FontStyle.Normal,
            resolvedStyle.fontSynthesis ?: FontSynthesis.All
        )
    }
    val state = remember {
        TextFieldSizeState(
            layoutDirection,
            density,
            fontFamilyResolver,
            style,
            typeface.value
        )
    }
    // Without this call, the once-remembered state would keep the density, direction and style of
    // the first composition.
    state.update(layoutDirection, density, fontFamilyResolver, resolvedStyle, typeface.value)
    Modifier.layout { measurable, constraints ->
        val packedValue = state.size
        // Clamps the state's size into the incoming bounds, so the child never gets a minimum
        // above the maximum. For example, a width of 120 with bounds 0 to 100 gives 100.
        val minWidth = packedValue.width.coerceIn(constraints.minWidth, constraints.maxWidth)
        val minHeight = packedValue.height.coerceIn(constraints.minHeight, constraints.maxHeight)
        val placeable = measurable.measure(constraints.copy(minHeight = minHeight, minWidth = minWidth))
        layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }
}
