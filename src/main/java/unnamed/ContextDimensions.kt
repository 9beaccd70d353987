/*
 * Reads a dimension resource as a float pixel value.
 */
package unnamed

import android.content.Context
import androidx.annotation.DimenRes

fun Context.dimension(@DimenRes dimenRes: Int) = resources.getDimension(dimenRes)
