/*
 * Shows the planned maintenance screen while the app is in the foreground. Each foreground change
 * restarts the pipeline through transformLatest, which cancels any pending wait. In the foreground
 * it watches the scheduled maintenance flag. On each distinct list it opens the screen for windows
 * already running and waits for windows still ahead.
 */
package unnamed

import android.app.Application
import android.content.Intent
import com.belrelor.android.app.outage.PlannedMaintenanceActivity
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.repository.features.model.PlannedMaintenanceWindow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

class MaintenanceNotifier(
private val application: Application,
private val features: FeatureFlagProvider,
private val clock: Clock
) : SuspendingStartable {

	private fun launchMaintenanceActivity(window: PlannedMaintenanceWindow) {
		application.startActivity(
			Intent(application, PlannedMaintenanceActivity::class.java)
				.putExtra("planned_maintenance", window)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		)
	}

	/**
	 * If the start has already passed, the wait is zero or negative, and delay returns at once.
	 */
	private suspend fun awaitWindowAndLaunch(window: PlannedMaintenanceWindow) {
		val waitMillis = window.start.toInstant().toEpochMilli() - clock.now().toEpochMilli()
		delay(waitMillis)

		launchMaintenanceActivity(window)
	}

	override suspend fun start() {
		foregroundFlow(application).transformLatest { isForeground ->
			emitAll(
				if (isForeground) {
					features.observe(FeatureFlags.scheduledMaintenance).distinctUntilChanged().onEach { scheduledWindows ->
						for (window in scheduledWindows) {
							val now = clock.now()

							// A window that starts exactly now, or has already ended, matches
							// neither branch and is skipped.
							when {
								now.isAfter(window.start.toInstant()) && now.isBefore(window.end.toInstant()) -> {
									launchMaintenanceActivity(window)
								}
								now.isBefore(window.start.toInstant()) -> {
									awaitWindowAndLaunch(window)
								}
							}
						}
					}
				} else {
					emptyFlow<List<PlannedMaintenanceWindow>>()
				}
			)
		}
			.collect()
	}
}

/** Whether the app is in the foreground, under the call form the notifier uses. */
private fun foregroundFlow(application: Application): Flow<Boolean> = application.foregroundFlow()
