/*
 * Holds fixed composable lambdas that render text labels for viewing and resetting when
 * notification permission was last asked. Because they are vals on an object, callers reuse the
 * same lambda instances.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

object NotificationPermissionLastAskedSingletons {
    /**
     * Unlike the others, this lambda runs with a RowScope receiver.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }
    val dateLastAskedContent: @Composable () -> Unit = {
        Text("Date last asked")
    }
    val resetLastAskedContent: @Composable () -> Unit = {
        Text("Reset last asked time")
    }
    val resetToNowContent: @Composable () -> Unit = {
        Text("Reset to now")
    }
    val resetToOneWeekAgoContent: @Composable () -> Unit = {
        Text("Reset to 1 week ago")
    }
    /**
     * Sits just inside the one-week mark that the neighbouring option uses.
     */
    val resetToSixDaysAgoContent: @Composable () -> Unit = {
        Text("Reset to 6 days, 23 hours, 59 minutes ago")
    }
}
