/*
 * Resolves a Typeface from weight and style, optionally within a named family, or returns null.
 */
package unnamed

import android.graphics.Typeface

internal interface TypefaceResolver2 {
    fun resolveTypeface(fontWeight: FontWeight, fontStyle: FontStyle): Typeface?

    fun resolveNamedTypeface(
        name: NamedFontFamily,
        fontWeight: FontWeight,
        fontStyle: FontStyle
    ): Typeface?
}
