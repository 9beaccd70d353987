package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.FormatSize
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource

/* The page's more-options button's parts that it calls and that no file holds. */

/** The icons of the page's more-options items (the bottom bar's icons for the same actions). */
enum class IconBundleIcon(val vector: ImageVector) {
    BookmarkedReading(Icons.Default.FormatSize),
    Notes(Icons.Default.Edit),
    Threads(Icons.Default.Email),
    AudioCC(Icons.Default.PlayArrow),
    Close(Icons.Default.Close),
}

@Composable
fun ThemedIcon(icon: IconBundleIcon, contentDescription: String?, color: Color = LocalContentColor.current) =
    Icon(icon.vector, contentDescription, tint = color)

/** A small round button in the theme's colours. */
@Composable
fun ThemedIconButton(onClick: () -> Unit, icon: @Composable () -> Unit) =
    SmallFloatingActionButton(onClick, containerColor = AppTheme.colors.fabContainer) { icon() }

@Composable
fun getString(id: Int): String = stringResource(id)

/** Whether the course offers its class threads: as the page's paragraphs offer them, while the course is enabled. */
val HoudiniModulesTracker.isClassThreads: Boolean get() = isEnabled

/** Whether the player sheet shows over the page. */
var TtsViewModel.isSheetVisible: Boolean
    get() = sheetVisibleFlow.value
    set(value) = setSheetVisible(value)
