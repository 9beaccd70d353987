/*
 * Draws a round 48 dp download button for a textbook cell. Its icon shows the state: a downloaded
 * mark, a progress indicator under an in-progress icon when a course style is given, or a plain
 * download icon. The button is disabled and tinted grey while isDownloading is true.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun TextbookCellDownloadIconButton(
    isDownloading: Boolean,
    isDownloaded: Boolean,
    course: CardStyle?,
    onClicked: () -> Unit
) {
    // The container is primary when idle and the 12% onSurface tint while downloading. The same
    // tint is used as the disabled container, because the button is disabled exactly when
    // downloading.
    val colors =
        AppTheme.colors.onSurface.let {
            val enabledColor = AppTheme.colors.primary
            val disabledColor = it.copy(alpha = 0.12f)
            val disabledBorderColor = it.copy(alpha = 0.38f)

            IconButtonDefaults.iconButtonColors(
                containerColor = if (isDownloading) disabledColor else enabledColor,
                contentColor = AppTheme.colors.onPrimary,
                disabledContainerColor = disabledColor,
                disabledContentColor = disabledBorderColor
            )
        }

    IconButton(
        onClick = onClicked,
        modifier = Modifier
            .size(48.dp)
            .clip(CircleShape),
        enabled = !isDownloading,
        colors = colors
    ) {
        // Branches are checked in order, so the downloaded state wins over a non-null course.
        when {
            isDownloaded -> {
                ActionFab(
                    icon = painterResource(Res.drawable.downloaded_course_icon),
                    contentDescription = stringResource(StringIds.downloaded_course),
                )
            }

            course != null -> {
                Box(contentAlignment = Alignment.Center) {

                    when {
                        // An indeterminate indicator is shown while course.isDownloading is true.
                        // Otherwise progress is scaled to a fraction, so 45 becomes 0.45.
                        course.isDownloading -> {
                            LoadingIndicator()
                        }

                        else -> {
                            // progress is given in percent
                            LoadingIndicator(
                                progress = { course.progress / 100f }
                            )
                        }
                    }
                    // It is drawn after the indicator in the centred Box, so the icon sits on top
                    // of it.
                    ActionFab(
                        icon = AppIcons.DownloadInProgress,
                        contentDescription = stringResource(StringIds.download_course)
                    )
                }
            }

            else -> {
                // With no course style and no finished download, the plain download icon is shown.
                ActionFab(
                    icon = AppIcons.Download,
                    contentDescription = stringResource(StringIds.download_course)
                )
            }
        }
    }
}
