/*
 * Builds a TextOffsetMapper for the given text and paint, returned as an OffsetMapper.
 */
package unnamed

import android.text.TextPaint

fun createTextLayout(
    text: CharSequence,
    textPaint: TextPaint,
): OffsetMapper {
    return TextOffsetMapper(
        text = text,
        textPaint = textPaint,
    )
}
