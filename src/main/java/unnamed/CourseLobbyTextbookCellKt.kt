/*
 * Renders a fixed-height outlined card for one textbook, with a cropped cover loaded by Glide on
 * the left and, on the right, the title, the authors and an action row at the bottom. The
 * selected, enabled and loading flags combine into one greyed state. That state desaturates the
 * cover and disables the read button. When enabled, the row also shows a download icon button
 * whose click callback is picked from the delete, cancel and download callbacks.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.belrelor.android.app.repository.textbooks.model.Textbook
import kotlin.collections.joinToString

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CourseLobbyTextbookCell(
    textbook: Textbook,
    onRead: () -> Unit,
    onDownload: () -> Unit,
    onCancelDownload: () -> Unit,
    onDeleteDownload: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
    loading: Boolean = false,
    cardStyle: TextbookCellDownloadIconButtonStyle? = null
) {
    // Greyed only when the cell is unselected, enabled and loading. For example, selected=false,
    // enabled=true and loading=true gives true, while any selected or disabled cell stays
    // un-greyed. Keying remember on all three flags recomputes the value whenever one of them
    // changes.
    val greyed = remember(selected, enabled, loading) { !selected && enabled && loading }
    OutlinedCard(
        modifier = modifier
            .fillMaxWidth()
            .fsUnmask()
            .height(210.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surface)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The cover fills the card's height and the 0.75 aspect ratio derives its width,
                // so a 210.dp tall card gets a cover roughly 157.5.dp wide. The placeholder
                // drawable shows until Glide delivers the image.
                GlideImage(
                    model = "https://th-org.s3.amazonaws.com/${textbook.coverUrl}",
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(0.75f),
                    contentScale = ContentScale.Crop,
                    // Desaturate the cover while greyed out
                    colorFilter = if (greyed) {
                        // Saturation 0 turns the matrix into a greyscale conversion, while null
                        // leaves the cover's colors untouched.
                        ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
                    } else {
                        null
                    },
                ) { glideRequest ->
                    glideRequest
                        .placeholder(R.drawable.ic_textbook_placeholder)
                }

                // weight(1f) gives this column all the width left after the cover. SpaceBetween
                // pins the title block to the top and the action row to the bottom.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Column {
                        // A null title renders as empty text, and up to three lines show before
                        // the ellipsis.
                        Text(
                            text = textbook.title ?: "",
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = AppTheme.typography.title
                        )
                        Spacer(
                            modifier = Modifier
                                .height(4.dp)
                        )
                        // joinToString with no arguments separates authors with a comma and a
                        // space, and an empty list gives an empty line.
                        Text(
                            text = textbook.authors.joinToString(),
                            overflow = TextOverflow.Ellipsis,
                            style = AppTheme.typography.body
                        )
                    }
                    // Without the download button only the read button remains, so End keeps it
                    // right-aligned.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = if (enabled) Arrangement.SpaceBetween else Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (enabled) {
                            TextbookCellDownloadIconButton(
                                greyed,
                                selected,
                                cardStyle,
                                if (selected) {
                                    onDeleteDownload
                                } else if (cardStyle != null) {
                                    onCancelDownload
                                } else {
                                    onDownload
                                }
                            )
                        }
                        // The read button is always shown and is disabled only while greyed, so a
                        // selected or disabled cell can still be read.
                        ReadButton(
                            onRead,
                            modifier = Modifier.padding(start = 8.dp),
                            enabled = !greyed,
                            style = ReadButtonStyle.Default
                        )
                    }
                }
            }
        }
    }
}
