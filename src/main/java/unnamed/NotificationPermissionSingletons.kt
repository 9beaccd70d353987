/*
 * Holds one composable lambda, built once in init, that passes the fixed label "Ask for
 * notification permission" to Lb3.b. Every reader of lambda gets this same instance, since its
 * setter is private and only init assigns it.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object NotificationPermissionSingletons {
    var lambda: (Composer, Int) -> Unit
        private set

    init {
        @Suppress("UNCHECKED_CAST")
        lambda = composableLambdaInstance(
            902414352,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Trace start and trace end each run only when tracing is active, and tracing
                    // uses the same key as composableLambdaInstance.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            902414352,
                            changed,
                            -1,
                            "com.belrelor.android.app.developer.preferences.notification_permission.ComposableSingletons\$NotificationPermissionAskAgainKt.lambda\$902414352.<anonymous> (NotificationPermissionAskAgain.kt:25)"
                        )
                    }
                    Lb3.b(
                        "Ask for notification permission", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        ) as (Composer, Int) -> Unit
    }
}
