/*
 * Shows a force-update dialog for each non-null state on the shared flow and waits for the user's
 * answer. A dismissal is timestamped and passed to the activity, and an update opens the Play
 * Store.
 */
package unnamed

import com.belrelor.android.app.force_upgrade.ForceUpdateDialogResponse
import com.belrelor.android.app.force_upgrade.ForceUpdateDialogType
import com.belrelor.android.app.metrics.periodic_metrics.TimedEvent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow

open class ForceUpdateHandler (
    private val activity: BaseActivity,
    private val forceUpdateDialog: ForceUpdateDialogHelper,
    private val dialogStateFlow: MutableStateFlow<ForceUpdateDialogState?>,
    private val eventTimeTracker: EventTimeTracker,
    private val playStoreIntentLauncher: PlayStoreLauncher
) : SuspendingStartable {

    /**
     * A StateFlow never completes, so this call suspends until its coroutine is cancelled.
     */
    override suspend fun start() {
        dialogStateFlow.collect { state ->
            if (state == null) return@collect

            // The dialog helper completes this with the user's choice. Awaiting it pauses
            // collection, and the StateFlow keeps only the latest state emitted meanwhile.
            val result = CompletableDeferred<ForceUpdateDialogResponse>()
            forceUpdateDialog.showDialog(state, result)

            when (result.await()) {
                ForceUpdateDialogResponse.Dismiss -> {
                    // OS and app dismissals are timed as separate events, so each is tracked on
                    // its own.
                    val event = when (state.type) {
                        ForceUpdateDialogType.OS -> TimedEvent.OptionalOsUpdate
                        ForceUpdateDialogType.App -> TimedEvent.OptionalAppUpdate
                    }
                    eventTimeTracker.recordEventTime(event)
                    activity.onForceUpdateDismissed(state.type)
                }

                ForceUpdateDialogResponse.Update -> playStoreIntentLauncher.launch()
            }
        }
    }

}
