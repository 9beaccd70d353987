/*
 * Measures children into a ConstraintsState and checks whether a child list matches.
 */
package unnamed

interface LayoutMeasurePolicy {
    fun measure(
        state: ConstraintsState,
        measurables: List<MeasurableChild>
    )

    fun matchesMeasurables(measurables: List<MeasurableChild>): Boolean
}
