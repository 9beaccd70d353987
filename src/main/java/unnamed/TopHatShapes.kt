/*
 * Holds shared corner shapes as constants in one object, created on first access. Uniform radii of
 * 4, 8, 12, 16 and 28 come from the all factory, and partial variants pass four separate arguments
 * to corners.
 */
package unnamed

import androidx.compose.ui.graphics.RectangleShape

object TopHatShapes {
    val shapeRounded8: CornerShape = PaddingValuesFactory.all(Dimension.of(8f))
    val shapeRounded12: CornerShape = PaddingValuesFactory.all(Dimension.of(12f))
    val shapeSmall: CornerShape = PaddingValuesFactory.all(Dimension.of(4f))
    /**
     * The Top variants round only the first two corner arguments. shapeMediumBottom rounds the
     * last two instead.
     */
    val shapeSmallTop: CornerShape = PaddingValuesFactory.corners(Dimension.of(4f), Dimension.of(4f), Dimension.of(0f), Dimension.of(0f))
    val shapeMedium: CornerShape = PaddingValuesFactory.all(Dimension.of(16f))
    val shapeMediumTop: CornerShape = PaddingValuesFactory.corners(Dimension.of(16f), Dimension.of(16f), Dimension.of(0f), Dimension.of(0f))
    /**
     * Uses the same 16 radius as shapeMediumTop, with the zero and non-zero arguments swapped.
     */
    val shapeMediumBottom: CornerShape = PaddingValuesFactory.corners(Dimension.of(0f), Dimension.of(0f), Dimension.of(16f), Dimension.of(16f))
    val shapeLarge: CornerShape = PaddingValuesFactory.all(Dimension.of(28f))
    val shapeLargeTop: CornerShape = PaddingValuesFactory.corners(Dimension.of(28f), Dimension.of(28f), Dimension.of(0f), Dimension.of(0f))
    val shapeNone: CornerShape = PaddingValuesFactory.none()
    /**
     * Unlike the others, this is Compose's RectangleShape with an inferred type, not a CornerShape
     * from the factory.
     */
    val border = RectangleShape
}
