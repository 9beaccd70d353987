package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText

/**
 * A transformation that masks the text with a character.
 *
 * @param mask The character to use to mask the text.
 */
class MaskingTransformation(private val mask: Char = '\u2022') :
    AnnotatedStringMapper {

    /**
     * Writes one mask character per UTF-16 char, so lengths match and the identity mapping stays
     * valid. "abc" becomes three bullets. Styles are dropped.
     */
    override fun transform(text: AnnotatedString): TransformedText {
        return TransformedText(
            AnnotatedString(mask.toString().repeat(text.text.length)),
            OffsetMapping.Identity
        )
    }

    /**
     * Instances with the same mask are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaskingTransformation) return false

        return mask == other.mask
    }

    override fun hashCode(): Int {
        return mask.hashCode()
    }
}
