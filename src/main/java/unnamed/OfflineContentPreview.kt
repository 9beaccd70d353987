package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.native_pages.questions.preview.OfflineContentPreviewType

/** Stands in a page for a block that needs the network (a video, an embedded page, a discussion). */
@Composable
fun OfflineContentPreview(modifier: Modifier = Modifier, previewType: OfflineContentPreviewType) {
    val title = when (previewType) {
        OfflineContentPreviewType.VIDEO -> R.string.offline_preview_video
        OfflineContentPreviewType.IFRAME -> R.string.offline_preview_iframe
        OfflineContentPreviewType.DISCUSSION -> R.string.offline_preview_discussion
    }
    Column(
        modifier
            .fillMaxWidth()
            .border(1.dp, MaterialTheme.colorScheme.outline, MaterialTheme.shapes.medium)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(title), fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.offline_items_unavailable))
    }
}
