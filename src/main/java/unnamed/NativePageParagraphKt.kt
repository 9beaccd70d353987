/*
 * Renders one content block as a paragraph whose text view can be swiped aside to reveal a thread
 * button. NativePageParagraph reads state from the parent component: the block's spannable text,
 * scroll position, per-block highlight counts, connection state and text size. It turns user
 * actions into events emitted on the component's flows from the composition's coroutine scope.
 * NativePageParagraphLayout puts the text view in swipeToReveal as main content, with
 * ParagraphThreadButton as the revealed part. Swiping works only when the course is enabled and
 * the connection is online.
 */
package unnamed

import android.text.Spannable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.course.pages.models.PageNoteType
import com.belrelor.android.app.native_pages.NativePageComponent
import com.belrelor.android.app.native_pages.features.AddNoteRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Composable
internal fun NativePageParagraph(
    parentComponent: NativePageComponent,
    block: ContentBlock,
    selectedSearchItem: MutableStateFlow<ScreenResult>,
    ttsViewModel: TtsViewModel
) {
    val spannableProvider = remember(block) {
        parentComponent.getEventFactory().invoke(block, ttsViewModel)
    }
    val scrollPositionFlow = parentComponent.getScrollPosition()
    val scrollPositionState = scrollPositionFlow.collectAsState()
    // These remembers have no keys, so they keep the values from the first composition even if a
    // different parentComponent is passed later.
    val imageLoader = remember { parentComponent.getNavigator() }
    val crashReporter = remember { parentComponent.getCrashReporter() }
    val selectionRangeCalculator = remember { parentComponent.getDataSource() }
    val highlightCountsFlow = remember { parentComponent.observeHighlightCounts() }
    val highlightCounts by highlightCountsFlow.collectAsState()
    val textFlow = remember(spannableProvider) { spannableProvider.getTextFlow() }
    val textState = textFlow.collectAsState()
    val connectionFlow = remember { parentComponent.observeConnectionState() }
    val connectionState = connectionFlow.collectAsState()
    // Read once and not observed; a later change to the course info is not seen while this
    // composable stays in composition.
    val courseEnabled = remember {
        parentComponent.getCourseInfo().isEnabled
    }
    val scope = rememberCoroutineScope()
    // A block id missing from the counts map gives 0. For example, counts {"b1" to 3} with block
    // "b2" gives threadCount 0, so hasThreads is false.
    val threadCount = highlightCounts[block.id] ?: 0
    val spannable by textState
    // Both the course flag and the live connection must be true; either one false disables the
    // swipe and the end padding.
    val isOnline = courseEnabled && connectionState.value.isOnline()
    val hasThreads = threadCount > 0
    val scrollPosition = scrollPositionState.value
    // Keyed on component and block, so recompositions reuse the same suspend lambda, which emits
    // ClassThread with this block's id.
    val onLinkClick = remember(parentComponent, block) {
        suspend {
            parentComponent.observeDownloads().emit(ClassThread(block.id))
        }
    }
    // Runs the suspending click handler in the composition's coroutine scope
    val onClick = CallbackHelpers.launchCallback(scope, onLinkClick)
    // Built anew on each recomposition. Each callback launches its emit so the caller returns at
    // once while the emit may suspend, and each action goes to a different component flow.
    val selectionListener = object : SelectionListener {
        override fun onNote(blockId: String, range: IntRange) {
            scope.launch {
                parentComponent.observeAddNoteRequest().emit(AddNoteRequest.Add(blockId, range))
            }
        }

        override fun onDeleteNotes(notes: List<PageNote>) {
            scope.launch {
                parentComponent.observeNotes().emit(notes)
            }
        }

        override fun onHighlight(blockId: String, range: IntRange, pageNoteType: PageNoteType) {
            scope.launch {
                parentComponent.observeLinks().emit(AddHighlightRequest(blockId, range, pageNoteType))
            }
        }

        override fun onCopy(blockId: String, range: IntRange) {
            scope.launch {
                parentComponent.observeSelection().emit(SelectionEvent(blockId, range))
            }
        }
    }
    // Remembered on scope and component so the text view keeps the same lambda across
    // recompositions.
    val onDoubleTap = remember(scope, parentComponent) {
        { text: Spannable, i: Int ->
            emitSpannableClick(scope, parentComponent, text, i)
        }
    }
    NativePageParagraphLayout(block, spannable, isOnline, hasThreads, threadCount, scrollPosition, imageLoader, crashReporter, selectionRangeCalculator, onClick, parentComponent, selectionListener, onDoubleTap, selectedSearchItem, parentComponent.observeTextSize())
}

@Composable
private fun NativePageParagraphLayout(
    block: ContentBlock,
    spannable: Spannable,
    isOnline: Boolean,
    hasThreads: Boolean,
    threadCount: Int,
    scrollPosition: Int,
    imageLoader: PageImageLoader,
    crashReporter: com.google.firebase.crashlytics.FirebaseCrashlytics,
    selectionRangeCalculator: SelectionRangeCalculator,
    onClick: () -> Unit,
    component: NativePageComponent,
    selectionListener: SelectionListener,
    onDoubleTap: (Spannable, Int) -> Unit,
    selectedSearchItem: MutableStateFlow<ScreenResult>,
    textSize: MutableStateFlow<Int>
) {
    // For example, online with threadCount 0 gives 0.dp, and only online with at least one thread
    // gives 4.dp.
    val endPadding = if (isOnline && hasThreads) 4.dp else 0.dp
    // When isOnline is false the revealed thread button cannot be swiped into view.
    swipeToReveal(
        revealContent = {
            ParagraphThreadButton(threadCount, onClick)
        },
        isEnabled = isOnline,
        breakpoint = 68.dp,
        endPadding = endPadding,
        mainContent = {
            NativePageSpannableView(block, spannable, scrollPosition, imageLoader, crashReporter, selectionRangeCalculator, selectionListener, onDoubleTap, selectedSearchItem, textSize, component)
        }
    )
}

/**
 * Fire and forget: the emit runs in a launched coroutine, so the double-tap caller does not wait
 * for collectors.
 */
private fun emitSpannableClick(scope: CoroutineScope, component: NativePageComponent, text: Spannable, i: Int) {
    scope.launch {
        component.observeHighlights().emit(DoubleTapRequest(text, i))
    }
}

@Composable
fun ParagraphThreadButton(threadCount: Int, onClick: () -> Unit) {
    val backgroundColor = AppTheme.colors.background
    // The arguments are top-start, top-end, bottom-end and bottom-start, so only the end-side
    // corners are rounded.
    val cornerShape = RoundedCornerShape(0.dp, 4.dp, 4.dp, 0.dp)
    val modifier = fsUnmask(Modifier.fillMaxHeight())
    val shape = cornerShape
    val color = backgroundColor
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        color = color
    ) {
        Box(
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val provider = IconPainterProvider.painter(DrawableIds.ic_threads)
                val contentDescription = StringResources.string(StringIds.threads_open)
                ActionFab(provider, contentDescription)
                // The button shows without a number when the count is zero or negative, and a
                // count appears only when it is positive.
                if (threadCount > 0) {
                    Text(threadCount.toString())
                }
            }
        }
    }
}
