/*
 * Shows a text content block in Compose by hosting an inflated Android TextView. The update lambda
 * is remembered against every input, so a changed input yields a new lambda and a rebind through
 * PageBlockRenderer at the current width in pixels. If a search result is selected at bind time,
 * the next layout pass computes how far down the matching text sits and writes that offset to
 * contentItemHeightFlow. Clicks on the text forward the spannable and the caret position to
 * onDoubleTap.
 */
package unnamed

import android.content.Context
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.native_pages.NativePageComponent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
internal fun NativePageSpannableView(
    block: ContentBlock,
    spannable: Spannable,
    htmlHeadersMap: Int,
    imageLoader: PageImageLoader,
    crashlytics: FirebaseCrashlytics,
    highlightRange: SelectionRangeCalculator,
    onActionItemClickListener: SelectionListener,
    onDoubleTap: (Spannable, Int) -> Unit,
    selectedSearchItem: StateFlow<ScreenResult?>,
    contentItemHeightFlow: MutableStateFlow<Int>,
    parentComponent: NativePageComponent
) {

    BoxWithConstraints {
        // maxWidth is the incoming constraint in dp; it is rounded to whole pixels for the
        // renderer.
        val widthInPx = with(LocalDensity.current) { maxWidth.roundToPx() }

        AndroidView(
            modifier = Modifier.fillMaxWidth(),
            factory = { context -> inflateRow(context) },
            update = remember(
                block,
                htmlHeadersMap,
                imageLoader,
                spannable,
                widthInPx,
                onActionItemClickListener,
                onDoubleTap,
                crashlytics,
                highlightRange,
                parentComponent,
                selectedSearchItem,
                contentItemHeightFlow
            ) {
                { v: View ->
                    bindSpannableView(
                        block = block,
                        htmlHeadersMap = htmlHeadersMap,
                        imageLoader = imageLoader,
                        spannable = spannable,
                        widthInPx = widthInPx,
                        listener = onActionItemClickListener,
                        crashlytics = crashlytics,
                        highlightRange = highlightRange,
                        parentComponent = parentComponent,
                        selectedSearchItem = selectedSearchItem,
                        onDoubleTap = onDoubleTap,
                        contentItemHeightFlow = contentItemHeightFlow,
                        v = v
                    )
                }
            }
        )
    }
}

/**
 * Inflated with a null root, so the XML root's layout attributes are not turned into layout params
 * here.
 */
private fun inflateRow(context: Context): View =
    LayoutInflater.from(context).inflate(
        R.layout.native_page_row_spannable, null, false
    )

private fun bindSpannableView(
    block: ContentBlock,
    htmlHeadersMap: Int,
    imageLoader: PageImageLoader,
    spannable: Spannable,
    widthInPx: Int,
    listener: SelectionListener,
    crashlytics: FirebaseCrashlytics,
    highlightRange: SelectionRangeCalculator,
    parentComponent: NativePageComponent,
    selectedSearchItem: StateFlow<ScreenResult?>,
    onDoubleTap: (Spannable, Int) -> Unit,
    contentItemHeightFlow: MutableStateFlow<Int>,
    v: View
) {
    val textView = v.findViewById<TextView>(R.id.native_page_spannable_textview)
    textView.tag = block.id
    PageBlockRenderer.bindTextBlock(
        block,
        htmlHeadersMap,
        imageLoader,
        textView,
        spannable,
        widthInPx,
        listener,
        { v: TextView -> onTextClick(onDoubleTap, textView, v) },
        crashlytics,
        highlightRange,
        parentComponent
    )
    // The selection is read once per bind, not observed, so a later selection only takes effect on
    // the next rebind.
    val selectedResult = selectedSearchItem.value
    if (selectedResult != null)
        // Each bind with a selection adds a listener that waits for the next layout, when the text
        // layout exists for the offset calculation.
        textView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed on its first call, so it runs once per bind.
                v.removeOnLayoutChangeListener(this)
                // Only the part after "::" is compared, e.g. "x::42" matches block id "42"; a
                // contentId without "::" is compared whole.
                if (selectedResult.result.match.contentId.substringAfter("::") == block.id) {
                    val targetText = selectedResult.result.match.text
                    // The listener is registered on textView, so the cast holds.
                    val scrollY = computeScrollOffset(v as TextView, targetText)
                    contentItemHeightFlow.value = scrollY
                }
            }
        })
}

/**
 * Ignores clickedView and reads from the bound textView; its text is cast to Spannable, so the
 * renderer must have set spannable text.
 */
private fun onTextClick(
    onDoubleTap: (Spannable, Int) -> Unit,
    view: TextView,
    clickedView: TextView
): Boolean {
    val text = view.text as Spannable
    // selectionStart is -1 when the view has no selection or cursor.
    onDoubleTap(text, view.selectionStart)
    return false
}

// Vertical offset of the line holding the target text; 0 when it is missing or on the first line.
private fun computeScrollOffset(view: TextView, targetText: String): Int {
    var offset = 0
    // Only the first occurrence of the target text counts.
    val searchTextPosition: Int = view.text.toString().indexOf(targetText)
    // If the text is missing, the line is treated as 0, giving an offset of 0.
    val searchTextLine: Int = if (searchTextPosition == -1) 0 else view.layout.getLineForOffset(
        searchTextPosition
    )
    if (searchTextLine > 0) {
        offset = ((searchTextLine + 0.5) * view.lineHeight).toInt() - view.lineHeight / 2
    }
    return offset
}
