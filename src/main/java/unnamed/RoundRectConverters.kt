package unnamed

/**
 * Every read returns the same shared factory instance.
 */
val uL.a.VectorConverter: (SL) -> Vi3<uL, RectValue>
    get() = RectVectorConverterFactory

/**
 * One shared object; each call builds a converter for the color space it is given.
 */
private object RectVectorConverterFactory : (SL) -> Vi3<uL, RectValue> {
    override fun invoke(colorSpace: SL): Vi3<uL, RectValue> =
        AnimationSpecs.twoWayConverter(
            convertToVector = ToRectMapper,                // uL -> RectValue
            convertFromVector = FromRectMapper(colorSpace) // RectValue -> uL in the given color space
        )

    /** Color -> RectValue for animation */
    private object ToRectMapper : (uL) -> RectValue {
        override fun invoke(color: uL): RectValue {
            // Components are taken in the working color space
            val converted = color.i(bM.a.t())
            return RectValue(
                red = converted.r(),
                green = converted.q(),
                blue = converted.o(),
                alpha = converted.n(),
            )
        }
    }

    /** RectValue -> Color for animation; holds the color space to convert to */
    private class FromRectMapper(
        private val colorSpace: SL,
    ) : (RectValue) -> uL {
        override fun invoke(rect: RectValue): uL {
            val r = rect.red.coerceIn(0f, 1f)
            // Red and alpha are clamped to 0..1, green and blue to -0.5..0.5; for example, a green
            // of 0.7 becomes 0.5.
            val g = rect.green.coerceIn(-0.5f, 0.5f)
            val b = rect.blue.coerceIn(-0.5f, 0.5f)
            val a = rect.alpha.coerceIn(0f, 1f)

            // Build in the working color space, then convert to the target color space
            val packed = ColorConverter.toPackedValue(
                r = r, g = g, b = b, a = a, colorSpace = bM.a.t()
            )
            // Only clamped components reach the target color space conversion.
            val converted = packed.i(colorSpace)
            return converted
        }
    }
}
