/*
 * Drives FullStory recording from the app's foreground state and a feature flag. While in the
 * foreground, each distinct flag value starts, keeps or shuts down the session. Leaving the
 * foreground cancels the flag observation but shuts nothing down.
 */
package unnamed

import android.app.Application
import com.fullstory.FS
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest

class FullStoryStarter(
    private val application: Application,
    private val features: FeatureFlagService,
    private val fullStorySessionReadyListener: SessionReadyListener,
    private val fullStoryStatusListener: FullStoryListener,
) : SuspendingStartable {
    /**
     * Suspends in collect until the foreground flow completes.
     */
    override suspend fun start() {
        // transformLatest cancels the inner flag flow whenever the foreground value changes, so
        // only work for the latest state runs.
        application.foregroundFlow()
            .transformLatest { isForeground ->
                if (isForeground) {
                    features.observe(FeatureFlags.enableFullStory)
                        .distinctUntilChanged()
                        .mapLatest { enabled ->
                            val hasSession = FS.getCurrentSession()?.isNotBlank() ?: false
                            // With the flag on and a null or blank session, FullStory restarts and
                            // both listeners are attached. With the flag off, it shuts down and
                            // the status listener is detached, even when no session exists.
                            when {
                                enabled && !hasSession -> {
                                    FS.restart()
                                    FS.setReadyListener(fullStorySessionReadyListener)
                                    FS.registerStatusListener(fullStoryStatusListener)
                                }

                                // A session that already runs with the flag on is kept.
                                enabled -> Unit

                                else -> {
                                    FS.shutdown()
                                    FS.unregisterStatusListener(fullStoryStatusListener)
                                }
                            }
                        }
                } else {
                    emptyFlow()
                }.also {
                    emitAll(it)
                }
            }.collect()
    }
}
