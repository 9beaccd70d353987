/*
 * Turns annotated placeholder ranges into PlaceholderSpan instances on a Spannable. For each
 * range, applyPlaceholders removes existing marker spans there and sets a new span. Units and
 * alignments become the integer codes the span expects.
 */
package unnamed

import android.text.Spannable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.unit.Density
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.width
import androidx.compose.ui.text.android.style.PlaceholderSpan

private fun Spannable.setPlaceholder(
    placeholder: Placeholder2,
    range: IntRange,
    density: Density
) {
    val placeholders = getSpans(range.first, range.last, PlaceholderSpanMarker::class.java)
    placeholders.forEach { removeSpan(it) }
    // textRatio is fontScale times density; for example, fontScale 1.5 and density 2 give 3.
    setSpan(
        what = PlaceholderSpan(
            widthSize = placeholder.width.value,
            widthType = placeholder.width.spanUnit(),
            heightSize = placeholder.height.value,
            heightType = placeholder.height.spanUnit(),
            textRatio = density.fontScale * density.density,
            vAlign = placeholder.placeholderVerticalAlign.spanVerticalAlign()
        ),
        start = range.first,
        end = range.last
    )
}

// Unit codes understood by PlaceholderSpan
private fun TextUnit.spanUnit() = when (type) {
    // Sp and Em have their own codes, and any other unit type, including Unspecified, falls to 2.
    TextUnitType.Sp -> 0
    TextUnitType.Em -> 1
    else -> 2
}

// Vertical alignment codes understood by PlaceholderSpan
private fun PlaceholderVerticalAlign.spanVerticalAlign() = when (this) {
    // The seven alignments map to codes 0 through 6, and any other value throws through error.
    PlaceholderVerticalAlign.AboveBaseline -> 0
    PlaceholderVerticalAlign.Top -> 1
    PlaceholderVerticalAlign.Bottom -> 2
    PlaceholderVerticalAlign.Center -> 3
    PlaceholderVerticalAlign.TextTop -> 4
    PlaceholderVerticalAlign.TextBottom -> 5
    PlaceholderVerticalAlign.TextCenter -> 6
    else -> error("Invalid PlaceholderVerticalAlign")
}

internal fun Spannable.applyPlaceholders(
    placeholders: List<AnnotatedString.Range<Placeholder2>>,
    density: Density
) {
    placeholders.fastForEach {
        // The span gets exactly the annotated start and end: for example, 3 and 4 set a span from
        // 3 to 4.
        setPlaceholder(it.item, it.start..it.end, density)
    }
}
