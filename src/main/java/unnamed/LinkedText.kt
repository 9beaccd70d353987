package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle

/** A part of a [LinkedText]'s text (found by its words) that runs [onClick] when tapped. */
class ClickableLink(val text: String, val onClick: () -> Unit)

/** Text whose [links] are shown in [linkSpanStyle] and can be tapped; the rest is in [spanStyle]. */
@Composable
fun LinkedText(text: String, style: TextStyle, spanStyle: SpanStyle, linkSpanStyle: SpanStyle, links: List<ClickableLink>) {
    val found = links.mapNotNull { link -> text.indexOf(link.text).takeIf { it >= 0 }?.let { it to link } }.sortedBy { it.first }
    val annotated = buildAnnotatedString {
        var at = 0
        for ((start, link) in found) {
            if (start < at) continue
            withStyle(spanStyle) { append(text.substring(at, start)) }
            withLink(LinkAnnotation.Clickable(link.text, TextLinkStyles(linkSpanStyle)) { link.onClick() }) { append(link.text) }
            at = start + link.text.length
        }
        withStyle(spanStyle) { append(text.substring(at)) }
    }
    Text(text = annotated, style = style)
}
