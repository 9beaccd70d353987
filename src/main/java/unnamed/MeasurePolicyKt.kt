/*
 * Wraps the given InnerMeasurePolicy in a WrappedMeasurePolicy, returned as a Compose
 * MeasurePolicy.
 */
package unnamed

import androidx.compose.ui.layout.MeasurePolicy

@PublishedApi
internal fun wrapMeasurePolicy(
    measurePolicy: InnerMeasurePolicy,
): MeasurePolicy = WrappedMeasurePolicy(measurePolicy)
