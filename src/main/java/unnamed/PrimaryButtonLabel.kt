/*
 * Draws the primary button's label as one text element built from a string resource. invoke passes
 * straight through to content, which skips when allowed or else emits the text wrapped in optional
 * tracing.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Label content for primaryButton. It renders the notifications_banner_button string and does not
 * read the RowScope.
 */
internal object PrimaryButtonLabel : Function3<RowScope, Composer, Int, Unit> {
    fun content(scope: RowScope, composer: Composer, changed: Int) {
        // A masked value of 16 together with composer.skipping skips the body; changed 17 masks to
        // 17 and renders every time.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1466291471, changed, -1,
                    "com.example.android.app.assigned_screenv2.notifications.ComposableSingletons\$NotificationPermissionMainKt.lambda\$1466291471.<anonymous> (NotificationPermissionMain.kt:77)"
                )
            }
            // The string lookup and the composer are the only varying arguments; all the others
            // between them are constant zeros, nulls or false.
            TextComposables.Text(ComposeResources.string(
                    StringIds.notifications_banner_button, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        content(scope, composer, changed)
    }
}
