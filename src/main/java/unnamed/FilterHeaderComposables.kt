/*
 * Holds composable lambdas that delegate to header and tab content objects; only headerContent is
 * reachable from outside.
 */
package unnamed

import androidx.compose.runtime.Composable

object FilterHeaderComposables {
    val headerContent: @Composable () -> Unit = {
        NotificationSettingsHeaderContent.Content()
    }

    private val tabsContent: @Composable () -> Unit = {
        FilterHeaderTabsContent.Content()
    }
}
