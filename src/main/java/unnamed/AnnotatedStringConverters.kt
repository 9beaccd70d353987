/*
 * Converts between Android Spanned text and Compose AnnotatedString, carrying only SpanStyle
 * ranges across. toCharSequence encodes each span style with a ParcelWriter and stores the result
 * as an Annotation span whose key is spanStyleTag. toAnnotatedString looks for Annotations with
 * that key and decodes their values with a ParcelReader.
 */
package unnamed

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

// Annotation key marking spans that carry an encoded SpanStyle
private const val spanStyleTag: String = "androidx.compose.text.SpanStyle"

/**
 * Returns null for null input. Text that is not Spanned becomes an AnnotatedString with no styles.
 */
fun CharSequence?.toAnnotatedString(): AnnotatedString? {
    if (this == null) return null

    if (this !is Spanned) {
        return AnnotatedString(this.toString())
    }

    val spanStyles: MutableList<AnnotatedString.Range<SpanStyle>> = mutableListOf()
    // Annotations with any other key, and all other span types, are left out of the result.
    val anns: Array<Annotation> = getSpans(0, length, Annotation::class.java)
    anns.forEach { ann ->
        if (ann.key != spanStyleTag) return@forEach

        val spanStart = getSpanStart(ann)
        val spanEnd = getSpanEnd(ann)

        val spanStyle = ParcelReader(ann.value).readAnnotatedText()
        spanStyles += AnnotatedString.Range(spanStyle, spanStart, spanEnd)
    }

    return AnnotatedString(text = this.toString(), spanStyles = spanStyles)
}

fun AnnotatedString.toCharSequence(): CharSequence {
    // With no span styles, the plain text is returned without building a SpannableString.
    val stringToReturn: CharSequence = if (spanStyles.isEmpty()) {
        text
    } else {
        val ss = SpannableString(text)
        val parcelWriter = ParcelWriter()

        spanStyles.forEach { range ->
            val item = range.item
            val start = range.start
            val end = range.end
            // The writer is shared across ranges, so it is reset before each style is encoded.
            parcelWriter.reset()
            parcelWriter.writeSpan(item)
            ss.apply {
                setSpan(
                    Annotation(spanStyleTag, parcelWriter.marshall()),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        ss
    }
    return stringToReturn
}
