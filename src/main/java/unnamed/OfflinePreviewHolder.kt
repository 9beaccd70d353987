/*
 * Wraps a ComposeView and, during construction, fills it with an offline content preview. The
 * preview is chosen from the block type and shown inside a ContentContainer with vertical padding.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.belrelor.android.app.native_pages.models.BlockType
import com.belrelor.android.app.native_pages.questions.preview.OfflineContentPreviewType

class OfflinePreviewHolder(
    val composeView: ComposeView,
    val blockType: BlockType
) {

    init {
        // The content is set only once, in init. Because blockType is read-only, the preview shown
        // by a holder never changes.
        composeView.setContent {
            ContentContainer {
                // The vertical padding reuses the compact width breakpoint value from
                // ScreenBreakpoints.
                val modifier = Modifier.padding(vertical = ScreenBreakpoints.compactWidthDp)
                // Only VIDEO, IFRAME and DISCUSSION map to their own preview type. Every other
                // block type falls back to the video preview.
                val previewType = when (blockType) {
                    BlockType.VIDEO -> OfflineContentPreviewType.VIDEO
                    BlockType.IFRAME -> OfflineContentPreviewType.IFRAME
                    BlockType.DISCUSSION -> OfflineContentPreviewType.DISCUSSION
                    else -> OfflineContentPreviewType.VIDEO
                }
                OfflineContentPreview(
                    modifier = modifier,
                    previewType = previewType
                )
            }
        }
    }
}
