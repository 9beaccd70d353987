package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText

fun interface AnnotatedStringMapper {

    /**
     * Transforms the original text, and returns the transformed text.
     *
     * @param text The text to be transformed.
     * @return Transformed version of the text.
     */
    fun transform(text: AnnotatedString): TransformedText

    companion object {

        /**
         * Returns the text unchanged with an identity offset mapping, so every position maps to
         * itself.
         */
        val INSTANCE: AnnotatedStringMapper = AnnotatedStringMapper { text ->
            TransformedText(text, OffsetMapping.Identity)
        }
    }
}
