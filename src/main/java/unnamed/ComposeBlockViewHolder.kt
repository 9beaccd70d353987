/*
 * Binds a recycled ComposeView row to a content block, drawing it through LearningToolPreview with
 * the parent page component.
 */
package unnamed

import androidx.compose.runtime.key
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.native_pages.NativePageComponent

/**
 * View holder for use with compose content block that uses a [androidx.compose.ui.platform.ComposeView].
 */
internal class ComposeBlockViewHolder(view: ComposeView) : RecyclerView.ViewHolder(view) {
  fun bind(parentComponent: NativePageComponent, block: ContentBlock) {
    composeView.setContent {
      // Keying on the block drops remembered state whenever the holder is rebound to a different
      // block.
      key(block) { LearningToolPreview.render(parentComponent, block) }
    }
  }

  private val composeView: ComposeView
    get() = itemView as ComposeView
}
