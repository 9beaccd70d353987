package unnamed

import androidx.compose.ui.text.k
import androidx.compose.ui.unit.Density
import androidx.compose.ui.text.TextStyle

/**
 * Text used when the caller gives none; getSampleText returns the same value.
 */
private val sampleText = "H".repeat(10)

/**
 * Measures the width and height of the given text laid out as one paragraph with the given style.
 */
fun measureParagraphSize(
    style: TextStyle,
    density: Density,
    fontFamilyResolver: BaseWrapper.Resolver,
    text: String = sampleText,
    maxLines: Int = 1
): Long {
    val fallbackFonts = emptyList<Nothing>()

    val paragraph = k.b(
        text = text,
        style = style,
        constraints = ConstraintsFactory.create(),
        density = density,
        fontFamilyResolver = fontFamilyResolver,
        spanStyles = fallbackFonts,
        maxLines = maxLines,
        ellipsis = false
    )

    // Width and height are rounded up, so the packed integer size never cuts off a fractional
    // pixel of text.
    return PackedSizeKt.packSize(
        ceilToInt(paragraph.maxIntrinsicWidth),
        ceilToInt(paragraph.height)
    )
}

fun getSampleText(): String = sampleText
