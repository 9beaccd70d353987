package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Puts a Compose screen in the app's theme (dark or light) on a surface, padded unless told not to be; nothing while not [visible]. */
@Composable
fun ContentContainer(isDarkMode: Boolean = false, noPadding: Boolean = true, visible: Boolean = true, content: @Composable () -> Unit) {
    if (!visible) return
    MaterialTheme(colorScheme = if (isDarkMode) darkColorScheme() else lightColorScheme()) {
        Surface {
            Box(if (noPadding) Modifier else Modifier.padding(16.dp)) { content() }
        }
    }
}
