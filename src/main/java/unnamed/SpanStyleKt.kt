/*
 * Converts Android foreground-color, strikethrough and underline spans into AR2 values. Each value
 * sets just one property, either the color or the text decoration.
 */
package unnamed

import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan

fun ForegroundColorSpan.toTextStyle(): AR2 =
    AR2(
        color = ColorConverter.fromArgb(this.foregroundColor),
    )

fun StrikethroughSpan.toTextStyle(): AR2 = AR2(
    textDecoration = FontFamilyProvider.strikethrough
)

fun UnderlineSpan.toTextStyle(): AR2 = AR2(
    textDecoration = FontFamilyProvider.underline
)
