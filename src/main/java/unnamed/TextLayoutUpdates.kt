/*
 * Reuses a text layout delegate when every layout input is unchanged, and otherwise builds a new
 * one. It also rounds floats up to whole ints.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import kotlin.math.ceil

fun Float.ceilToInt(): Int {
    // ceil already gives a whole value, so round only converts it. For example, 2.1f becomes 3.0f
    // and then 3, and -2.5f becomes -2.
    return Math.round(ceil(this))
}

fun TextLayoutDelegate.updateTextLayoutIfChanged(
    text: AnnotatedString,
    style: TextStyleSpec,
    density: DensitySpec,
    fontFamilyResolver: FontFamilySpec.Resolver,
    softWrap: Boolean = true,
    overflow: Int = TextOverflowSpec.companion.defaultOverflow(),
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    placeholders: List<AnnotatedString.c<PlaceholderSpec>>
): TextLayoutDelegate {
    // All nine inputs must match for the receiver to be reused. The font family resolver is
    // compared by identity, overflow through TextOverflowSpec.areEqual, and the rest by equals.
    return if (this.text() == text &&
        this.style() == style &&
        this.softWrap() == softWrap &&
        TextOverflowSpec.areEqual(this.overflow(), overflow) &&
        this.maxLines() == maxLines &&
        this.minLines() == minLines &&
        this.density() == density &&
        this.placeholders() == placeholders &&
        this.fontFamilyResolver() === fontFamilyResolver
    ) {
        this
    } else {
        // The constructor takes maxLines and minLines before softWrap and overflow, which is not
        // the order of this function's parameters.
        TextLayoutDelegate(
            text,
            style,
            maxLines,
            minLines,
            softWrap,
            overflow,
            density,
            fontFamilyResolver,
            placeholders,
            null
        )
    }
}
