/*
 * Adds a height to Paint.FontMetricsInt, computed as descent minus ascent.
 */
package unnamed

import android.graphics.Paint

val Paint.FontMetricsInt.height: Int
    get() = descent - ascent
