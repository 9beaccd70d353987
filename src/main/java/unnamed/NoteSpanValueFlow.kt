/*
 * Exposes note text as a StateFlow by delegating to type.mapState. Each note type value is turned
 * into a span by builtSpan, using the same request and manager.
 */
package unnamed

import android.text.SpannableString
import com.belrelor.android.app.course.pages.models.PageNoteType
import com.belrelor.android.app.native_pages.features.AddNoteRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NoteSpanValueFlow(
    manager: PageViewModel,
    request: AddNoteRequest,
    type: MutableStateFlow<PageNoteType>
) : StateFlow<CharSequence> by type.mapState({ builtSpan(request, manager, it) })

private fun builtSpan(request: AddNoteRequest, manager: PageViewModel, type: PageNoteType): SpannableString {
    // The request's block must exist in manager.blocks and hold BlockSpanData content; otherwise
    // the !! or the cast below throws.
    val block = manager.blocks[request.blockId]!!
    val content = block.content as BlockSpanData
    return TextSpanBuilder.buildSpan(content, request.range, type)
}
