package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

/**
 * Helper for applying a style to a range inside an AnnotatedString.Builder.
 */
private class AnnotatedStringStyler(private val builder: AnnotatedString.Builder) {

    /**
     * Applies the given style to the specified range.
     */
    fun applyStyle(
        style: SpanStyle,
        start: Int,
        end: Int,
    ) {
        // Offsets follow AnnotatedString.Builder: start is inclusive, end is exclusive, within the
        // builder's text.
        builder.addStyle(
            style = style,
            start = start,
            end = end,
        )
    }
}
