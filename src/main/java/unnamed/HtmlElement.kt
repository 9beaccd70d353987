package unnamed

import android.text.SpannableStringBuilder

/** An element of a page's HTML as the span handlers read it: its attributes by name. */
class HtmlElement(private val attributes: Map<String, String>) {
    fun getAttribute(name: String): String? = attributes[name]

    fun hasAttribute(name: String): Boolean = name in attributes
}

/** Sets a span over a range of the text being built, with the flags the builder picks. */
fun interface SpanWriter {
    fun setSpan(span: Any, start: Int, end: Int)
}

/** Turns one HTML tag, whose text spans [startIdx] to [endIdx] of the output, into spans. */
abstract class SpanTagHandler {
    abstract fun handleTag(node: HtmlElement, output: SpannableStringBuilder, startIdx: Int, endIdx: Int, spanWriter: SpanWriter)
}
