/*
 * Renders a preview of the notification-permission screen with both leading flags true and inert
 * button handlers. invoke forwards to content, which skips when allowed. Otherwise it remembers
 * four handler lambdas and hands them, with the composer, to NotificationPermissionMain inside an
 * optional trace section.
 */
package unnamed

import androidx.compose.foundation.layout.f
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

internal object NotificationPermissionPreviewBoth : Function2<Composer, Int, Unit> {
    /**
     * Each handler body is empty, so the preview reacts to no button press.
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
        // Masking with 3 keeps the low two bits; only a result of 2 combined with
        // composer.skipping skips, so changed 3 or 0 always draws.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2099987089, changed, -1,
                    "com.example.android.app.assigned_screenv2.notifications.ComposableSingletons\$NotificationPermissionMainKt.lambda\$-2099987089.<anonymous> (NotificationPermissionMain.kt:113)"
                )
            }
            // rememberedValue yields Composer.Empty only before anything is stored in this slot,
            // so each lambda is created once and reused on every recomposition.
            composer.startReplaceGroup(1849434622)
            var goToSettingsValue = composer.rememberedValue()
            if (goToSettingsValue === Composer.Empty) {
                goToSettingsValue = { onGoToSettings() }
                composer.updateRememberedValue(goToSettingsValue)
            }
            val goToSettings = goToSettingsValue as Function0<Unit>
            composer.endReplaceGroup()
            // The four groups use the same key and are told apart by position, so their order must
            // not change between passes.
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
            // The change mask 1797558 and the final 0 are constants, so what this call reports
            // downward never depends on this preview's own changed value.
            NotificationPermissionMainKt.NotificationPermissionMain(
                true,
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
