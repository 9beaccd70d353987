/*
 * Holds one shared composable that shows a fixed title text.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object NotificationPermissionFlagSingletons {
    val titleContent: @Composable () -> Unit = { Text("Notification Permission Flags") }
}
