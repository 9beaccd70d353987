/*
 * Renders a content string either as one Android view or as Compose text. RichContentText gets a
 * list of views from the ContentViewRenderer and folds every TextView's styled text into one
 * annotated string. Any other view becomes an inline placeholder that hosts that same view through
 * AndroidView. Placeholder widths come from a snapshot state map of view sizes, which an
 * image-load callback can overwrite, so a loaded image's real width feeds back into the layout.
 */
package unnamed

import android.content.Context
import android.text.SpannedString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.updateLayoutParams
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.util.LoadingImageView

class RichContentRenderer(
    private val contentRenderer: ContentViewRenderer
) {
    /** One styled view of the content, for the View-based question screens; textSize in pixels. */
    fun render(context: Context, content: String, textColor: Int, textSize: Float): View =
        contentRenderer.createStyledView(context, content, textColor, textSize.toInt())

    /**
     * Only the number is used, as if it were sp, truncated: 16 at scaledDensity 2.5 gives 40 px;
     * an Unspecified unit has NaN value, which toInt turns into 0.
     */
    private fun TextUnit.toPixelsFromSp(context: Context): Int {
        return (this.value * context.resources.displayMetrics.scaledDensity).toInt()
    }

    /**
     * Inverse of the conversion above, without rounding: 40 px at scaledDensity 2.5 gives 16.sp.
     */
    private fun Int.pxToSp(context: Context): TextUnit {
        return (this / context.resources.displayMetrics.scaledDensity).sp
    }

    @Composable
    fun RichContentText(
        content: String,
        modifier: Modifier = Modifier,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = LocalTextStyle.current,
        prefix: CharSequence? = null
    ) {
        val context = LocalContext.current
        // Not keyed, so entries from earlier content remain, but Text only looks up keys appended
        // to the current string.
        val inlineContentMap = remember { mutableMapOf<String, InlineTextContent>() }
        // Keyed on content and style, so sizes recorded for old views are dropped together with
        // those views.
        val inlineContentViewSizes = remember(content, style) { mutableStateMapOf<String, Pair<Int, Int>>() }

        // remember is keyed on content and style, so the views are rendered again whenever either
        // changes.
        val renderedViews = remember(content, style) {
            // The result is asserted non-null after the remember block, so a null list from
            // renderViews throws NullPointerException.
            contentRenderer.renderViews(
                context,
                content,
                context.resolveThemeAttribute(R.attr.colorOnSurface),
                style.fontSize.toPixelsFromSp(context)
            )
        }!!
        val annotatedString = buildAnnotatedString {
            // The prefix goes ahead of everything rendered and gets no separator of its own.
            prefix?.let { append(it) }
            renderedViews.forEachIndexed { index, view ->
                when (view) {
                    is TextView -> {
                        append(SpannedString.valueOf(view.text).toAnnotatedString())
                        // A newline is added only between two adjacent TextViews, so [text A, text
                        // B, image, text C] yields "A\nB", the image, then "C".
                        if (index != renderedViews.lastIndex && renderedViews[index + 1] is TextView) {
                            append("\n")
                        }
                    }
                    else -> {
                        // Index-based keys stay the same across recompositions of the same
                        // content, tying the map entry, size entry and placeholder together.
                        val key = "inlineContent$index"
                        // The first stored size wins until the image callback replaces it; a view
                        // not yet laid out reports 0 for width and height.
                        val renderedViewSize = inlineContentViewSizes.getOrPut(key) {
                            view.width to view.height
                        }
                        // The height is the style's line height, so every inline view occupies a
                        // single line, aligned to the line top.
                        val placeholderSize = Placeholder(
                            width = renderedViewSize.first.pxToSp(context),
                            height = style.lineHeight,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextTop
                        )
                        inlineContentMap[key] = InlineTextContent(placeholderSize) {
                            // The factory returns the view instance already created by renderViews
                            // rather than building a new one.
                            AndroidView(factory = {
                                if (view is LoadingImageView) {
                                    view.updateLayoutParams {
                                        // The view's height is forced to one line in pixels,
                                        // matching the placeholder height.
                                        height = style.lineHeight.toPixelsFromSp(context)
                                    }
                                    view.imageView.scaleType = ImageView.ScaleType.FIT_START
                                    // Keep the loaded image's intrinsic size so the placeholder gets re-measured
                                    view.setOnImageLoadedListener { imageView ->
                                        imageView?.drawable?.let { drawable ->
                                            inlineContentViewSizes[key] =
                                                drawable.intrinsicWidth to drawable.intrinsicHeight
                                        }
                                    }
                                }
                                view
                            })
                        }
                        // This must use the same key as inlineContentMap, or Text has nothing to
                        // draw in the placeholder.
                        appendInlineContent(key)
                    }
                }
            }
        }

        // Reading the size map during composition means a write from the image callback recomposes
        // this function, and getOrPut then returns the intrinsic size.
        key(inlineContentViewSizes) {
            // With softWrap off, lines break only at the newlines inserted above, and maxLines
            // with overflow trim the rest.
            Text(
                text = annotatedString,
                modifier = modifier.fsUnmask(),
                overflow = overflow,
                softWrap = false,
                maxLines = maxLines,
                inlineContent = inlineContentMap,
                style = style.copy(lineBreak = LineBreak.Simple)
            )
        }
    }
}
