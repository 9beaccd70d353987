/*
 * Shows the content in a HighlightTextView hosted through AndroidView, marking each whole-word,
 * case-insensitive match of the search term with both bold and HighlightSpan styling; the factory
 * creates the view once, while update rebuilds all spans from the plain content on each run and
 * limits the text to two lines ending in an ellipsis.
 */
package unnamed

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.belrelor.android.app.native_pages.views.HighlightTextView

@Composable
fun ContentSearchSpannableText(
    content: String,
    searchTerm: String,
    modifier: Modifier = Modifier
) {
    BoxWithConstraints(modifier = modifier) {
        AndroidView(
            factory = { context ->
                HighlightTextView(context)
            },
            update = {
                val spannableString = SpannableStringBuilder(content)
                // Whole-word, case-insensitive matches of the search term
                val indices = Regex("\\b" + Regex.escape(searchTerm) + "\\b", RegexOption.IGNORE_CASE).findAll(content)

                for(it in indices) {
                    // Match ranges are inclusive but setSpan takes an exclusive end, so a match
                    // covering 4..7 is styled from 4 to 8.
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        it.range.start,
                        it.range.endInclusive.plus(1),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // A second span over the same range keeps bold and highlight together.
                    spannableString.setSpan(
                        HighlightSpan(),
                        it.range.start,
                        it.range.endInclusive.plus(1),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                it.maxLines = 2
                it.ellipsize = TextUtils.TruncateAt.END
                it.text = spannableString
            }
        )
    }
}
