/*
 * Groups five shapes from AppShapes under surface-specific names in a single object.
 */
package unnamed

internal object SurfaceTokens {
    val primaryShape = AppShapes.shapeSmall

    val secondaryShape = AppShapes.shapeRounded8

    val tertiaryShape = AppShapes.shapeRounded12

    val surfaceShape = AppShapes.shapeMedium

    val cornerShape = AppShapes.shapeLarge
}
