package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

@Composable
fun getString2(id: Int): String {
    // Subscribes to configuration changes
    LocalConfiguration.current
    return LocalContext.current.resources.getString(id)
}
