/*
 * Makes the four intrinsic size queries of this policy final, so a subclass cannot change how
 * intrinsic sizes are reported.
 */
package unnamed

// Each intrinsic measurement is delegated directly to the measurable.
internal abstract class IntrinsicMeasurePolicy2 : MeasurePolicy3 {
    /**
     * The width or height argument is passed on unchanged, so each min or max query returns
     * exactly what the child reports for that same size.
     */
    final override fun LayoutDirectionProvider.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        width: Int
    ) = measurable.minIntrinsicWidth(width)

    final override fun LayoutDirectionProvider.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        height: Int
    ) = measurable.maxIntrinsicHeight(height)

    final override fun LayoutDirectionProvider.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        height: Int
    ) = measurable.minIntrinsicHeight(height)

    final override fun LayoutDirectionProvider.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        width: Int
    ) = measurable.maxIntrinsicWidth(width)
}
