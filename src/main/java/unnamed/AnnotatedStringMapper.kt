package unnamed

import androidx.compose.ui.text.AnnotatedString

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
            TransformedText(text, OffsetMapper.identity())
        }
    }
}
