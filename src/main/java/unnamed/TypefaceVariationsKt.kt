/*
 * Helpers that create a DefaultTypefaceResolver or apply variation settings through
 * TypefaceVariationHelper.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface

fun createFontVariationSettings(): TypefaceResolver2 = DefaultTypefaceResolver()

fun Typeface.applyVariationSettings(variationSettings: TypefaceVariationSettings, context: Context): Typeface =
    TypefaceVariationHelper.setFontVariationSettings(this, variationSettings, context)
