/*
 * Renders a preview of the notification-permission screen with both flags true and four handlers
 * that do nothing. Compose calls invoke, which forwards to content. content either skips, or it
 * remembers each handler in its own replace group and passes all four to
 * NotificationPermissionMain inside an optional trace section.
 */
package unnamed

import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

internal object NotificationPermissionMainLambda : Function2<Composer, Int, Unit> {
    /**
     * All four handlers have empty bodies, so pressing any button in this preview changes nothing.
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
        // Skips when the low two bits equal 2 and the composer allows it: changed 2 may skip,
        // while 0 or 3 always render.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2049780838, changed, -1,
                    "com.example.android.app.assigned_screenv2.notifications.ComposableSingletons\$NotificationPermissionMainKt.lambda\$-2049780838.<anonymous> (NotificationPermissionMain.kt:164)"
                )
            }
            // On the first composition rememberedValue returns Composer.Empty, so a new lambda is
            // built and stored; later passes get the stored instance back, which keeps each
            // callback the same object across recompositions.
            composer.startReplaceGroup(1849434622)
            var goToSettingsValue = composer.rememberedValue()
            if (goToSettingsValue === Composer.Empty) {
                goToSettingsValue = { onGoToSettings() }
                composer.updateRememberedValue(goToSettingsValue)
            }
            val goToSettings = goToSettingsValue as Function0<Unit>
            composer.endReplaceGroup()
            // All four groups share one key, so the composer tells them apart only by call order,
            // and that order must stay the same between compositions.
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
            NotificationPermissionMain(
                true,
                true,
                goToSettings,
                noThanks,
                askLater,
                dismiss,
                Modifier.h().i(Dimension.dp(400))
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
