/*
 * Hosts one content block in a RecyclerView row through a ComposeView, replacing the row's content
 * on every bind. A second bind overload accepts a MutableStateFlow. When that flow is not already
 * a MutableValue, it is wrapped in an object that delegates to it, so both overloads render the
 * same NativePageParagraph.
 */
package unnamed

import androidx.compose.runtime.key
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.native_pages.NativePageComponent
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

internal class ComposeViewHolder(view: ComposeView) : RecyclerView.ViewHolder(view) {

    private val composeView: ComposeView
        get() = itemView as ComposeView

    fun bind(
        parentComponent: NativePageComponent,
        block: ContentBlock,
        selectedSearchItem: MutableValue<ScreenResult>,
        ttsViewModel: TtsViewModel
    ) {
        composeView.setContent {
            // Keying on block drops the remembered state of the previous block when the holder is
            // rebound to a different one.
            key(block) {
                NativePageParagraph(parentComponent, block, selectedSearchItem, ttsViewModel)
            }
        }
    }

    /** The adapter's form: its page events, read and written through as a [MutableValue]. */
    @OptIn(ExperimentalForInheritanceCoroutinesApi::class)
    fun bind(parentComponent: NativePageComponent, block: ContentBlock, selectedSearchItem: MutableStateFlow<ScreenResult>, ttsViewModel: TtsViewModel) =
        bind(parentComponent, block, selectedSearchItem as? MutableValue<ScreenResult>
            ?: object : MutableValue<ScreenResult>, MutableStateFlow<ScreenResult> by selectedSearchItem {}, ttsViewModel)
}
