/*
 * Shows the notification-permission screen in a preview with the first flag false and the second
 * true, using four handlers with empty bodies. invoke hands off to content, which skips when it
 * can. Otherwise it remembers each handler in its own group and calls NotificationPermissionMain
 * with them and the composer, inside optional tracing.
 */
package unnamed

import androidx.compose.foundation.layout.f
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

internal object NotificationPermissionPreviewSecondaryOnly : Function2<Composer, Int, Unit> {
    /**
     * None of the handlers does anything, so the preview's buttons are inert.
     */
    private fun onGoToSettings() {
    }

    private fun onNoThanks() {
    }

    private fun onAskLater() {
    }

    private fun onDismiss() {
    }

    fun content(composer: Composer, changed: Int) {
        // The body is skipped only when changed and 3 equals 2 and the composer is skipping; for
        // example, changed 1 yields 1 and renders.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1281551189, changed, -1,
                    "com.example.android.app.assigned_screenv2.notifications.ComposableSingletons\$NotificationPermissionMainKt.lambda\$1281551189.<anonymous> (NotificationPermissionMain.kt:130)"
                )
            }
            // A new lambda is created and stored only while this slot is still Composer.Empty;
            // every later pass reads back that same object.
            composer.startReplaceGroup(1849434622)
            var goToSettingsValue = composer.rememberedValue()
            if (goToSettingsValue === Composer.Empty) {
                goToSettingsValue = { onGoToSettings() }
                composer.updateRememberedValue(goToSettingsValue)
            }
            val goToSettings = goToSettingsValue as Function0<Unit>
            composer.endReplaceGroup()
            // The shared key leaves call order as the only thing that distinguishes these four
            // groups, so the order has to stay stable.
            composer.startReplaceGroup(1849434622)
            var noThanksValue = composer.rememberedValue()
            if (noThanksValue === Composer.Empty) {
                noThanksValue = { onNoThanks() }
                composer.updateRememberedValue(noThanksValue)
            }
            val noThanks = noThanksValue as Function0<Unit>
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            var askLaterValue = composer.rememberedValue()
            if (askLaterValue === Composer.Empty) {
                askLaterValue = { onAskLater() }
                composer.updateRememberedValue(askLaterValue)
            }
            val askLater = askLaterValue as Function0<Unit>
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            var dismissValue = composer.rememberedValue()
            if (dismissValue === Composer.Empty) {
                dismissValue = { onDismiss() }
                composer.updateRememberedValue(dismissValue)
            }
            val dismiss = dismissValue as Function0<Unit>
            composer.endReplaceGroup()
            // false then true distinguishes this preview; the constant masks mean the call's
            // reported changes ignore this preview's changed argument.
            NotificationPermissionMainKt.NotificationPermissionMain(
                false,
                true,
                goToSettings,
                noThanks,
                askLater,
                dismiss,
                Modifier.f(),
                composer,
                1797558,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        content(composer, changed)
    }
}
