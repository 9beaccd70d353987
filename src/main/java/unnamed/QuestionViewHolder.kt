package unnamed

import androidx.compose.runtime.key
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.native_pages.NativePageComponent

/** View holder of a question block: the question's inline preview. */
internal class QuestionViewHolder(view: ComposeView) : RecyclerView.ViewHolder(view) {
    fun bind(parentComponent: NativePageComponent, block: ContentBlock) {
        (itemView as ComposeView).setContent {
            // Keyed on the block, so a recycled holder drops the state of the block it showed.
            key(block) { QuestionPreview(parentComponent, block) }
        }
    }
}
