/*
 * Draws the secondary button's label, one text element taken from a string resource. Compose calls
 * invoke, which delegates to content; content either skips or emits the text inside an optional
 * trace section.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Label content for secondaryButton. It renders notification_permissions_ask_me_later and does not
 * read the RowScope.
 */
internal object SecondaryButtonLabel : Function3<RowScope, Composer, Int, Unit> {
    fun content(scope: RowScope, composer: Composer, changed: Int) {
        // Skipping needs changed and 0x11 to equal 16 and the composer to be skipping; changed 0
        // gives 0 and always renders.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1610774405, changed, -1,
                    "com.example.android.app.assigned_screenv2.notifications.ComposableSingletons\$NotificationPermissionMainKt.lambda\$1610774405.<anonymous> (NotificationPermissionMain.kt:96)"
                )
            }
            // Every argument between the looked-up string and the composer is a fixed zero, null
            // or false.
            TextComposables.Text(ComposeResources.string(
                    StringIds.notification_permissions_ask_me_later, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        content(scope, composer, changed)
    }
}
