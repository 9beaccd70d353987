/*
 * Maps shape key tokens to concrete shapes from a ShapeScheme and derives partial shapes by
 * squaring some corners of a scheme shape. getValue reads the scheme from AppTheme during
 * composition and resolves the token through shapeForToken.
 */
package unnamed

import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.copy

/** Composition local holding the current [ShapeScheme], defaulting to a default-constructed one. */

val defaultShapes: CompositionLocalHolder<ShapeScheme> = CompositionLocalHelper.createLazyHolder { ShapeScheme() }

/** Returns a copy of [shape] with both bottom corners squared off. */
fun cornerEndZero(shape: Shape): Shape {
    // The top corners keep the source shape's radius, so CornerExtraLargeTop is rounded on top and
    // square at the bottom.
    return shape.copy(
        bottomStart = CornerSize(Dimension.checkValue(0f)),
        bottomEnd = CornerSize(Dimension.checkValue(0f))
    )
}

/** Returns a copy of [shape] with both start corners squared off. */
fun cornerStartZero(shape: Shape): Shape {
    return shape.copy(
        topStart = CornerSize(Dimension.checkValue(0f)),
        bottomStart = CornerSize(Dimension.checkValue(0f))
    )
}

fun ShapeScheme.shapeForToken(value: ShapeKeyTokens): Shape {
    // The when is an expression, so it must cover every token; Top variants square the bottom
    // corners and the End variant squares the start corners.
    return when (value) {
        ShapeKeyTokens.CornerExtraLarge -> extraLarge
        ShapeKeyTokens.CornerExtraLargeTop -> cornerEndZero(extraLarge)
        ShapeKeyTokens.CornerExtraSmall -> extraSmall
        ShapeKeyTokens.CornerExtraSmallTop -> cornerEndZero(extraSmall)
        // CornerFull and CornerNone are the only tokens that do not depend on the scheme.
        ShapeKeyTokens.CornerFull -> PaddingValuesFactory.circleShape()
        ShapeKeyTokens.CornerLarge -> large
        ShapeKeyTokens.CornerLargeEnd -> cornerStartZero(large)
        ShapeKeyTokens.CornerLargeTop -> cornerEndZero(large)
        ShapeKeyTokens.CornerMedium -> medium
        ShapeKeyTokens.CornerNone -> RectangleShape
        ShapeKeyTokens.CornerSmall -> small
    }
}

@Composable
fun getValue(tokens: ShapeKeyTokens): Shape = AppTheme.shapes.shapeForToken(tokens)
