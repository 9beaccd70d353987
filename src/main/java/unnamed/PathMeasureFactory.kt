/*
 * Each create() call wraps a new Android PathMeasure in an AndroidPathMeasure.
 */
package unnamed

import android.graphics.PathMeasure

fun create(): PathMeasureSource =
    AndroidPathMeasure(PathMeasure())
