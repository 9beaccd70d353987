/*
 * Creates a LaunchDarkly client for an anonymous context as soon as it is constructed, then keeps
 * the client's identified context in step with session changes. During construction, a coroutine
 * on the given dispatcher merges two context flows from the builder, drops consecutive duplicates,
 * loads user data and passes each context to identify. Failures from identify are recorded through
 * the metric manager instead of being thrown.
 */
package unnamed

import android.app.Application
import com.launchdarkly.logging.Logs
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.repository.features.launchdarkly.LaunchDarklyContextBuilder
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

open class LaunchDarklyClientProvider(
    private val application: Application,
    private val contextBuilder: LaunchDarklyContextBuilder,
    private val metricManagerProvider: Provider<MetricManager>,
    private val dispatcher: CoroutineContext,
) {
    companion object {
        private const val TAG = "LaunchDarklyClientProvider"
    }

    private val scope = CoroutineScope(dispatcher)

    private fun createClient(): LDClient {
        val context = contextBuilder.anonymousContext()

        val builder = LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Enabled)
        builder.logAdapter(Logs.none())
        val config = builder
            .disableBackgroundUpdating(true)
            .evaluationReasons(true)
            .mobileKey("YOUR_LAUNCHDARKLY_MOBILE_KEY")
            .build()

        // The last argument is the number of seconds to wait for flags; with 0, init returns
        // without blocking construction.
        return LDClient.init(application, config, context, 0)
    }

    /**
     * This must be declared before the init block, because property initializers run in order and
     * the subscription calls updateContext, which reads client.
     */
    var client: LDClient = createClient()
        private set

    init {
        subscribeToContextUpdates()
    }

    private fun subscribeToContextUpdates() {
        scope.launch {
            // catch only covers errors from the merged upstream flows; once it handles one, the
            // merged flow completes and no later context updates are applied.
            merge(contextBuilder.sessionUpdatesFlow, contextBuilder.courseSessionUpdatesFlow)
                .catch { metricManagerProvider.get().recordException(ChainedException("Error updating context in subscribeToContextUpdates", it)) }
                .distinctUntilChanged()
                // Load user data for the given context
                .onEach { contextBuilder.loadUserData({ context -> updateContext(context) }, it) }
                // Pass the context to the LaunchDarkly client
                .onEach { updateContext(it) }
                .collect {
                    LogDispatcher.debug(TAG, "Context updated")
                }
        }
    }

    /**
     * Any exception from identify is recorded and swallowed, so one failed update does not cancel
     * the collecting coroutine.
     */
    private fun updateContext(context: LDContext) {
        try {
            client.identify(context)
        } catch (e: Exception) {
            metricManagerProvider.get().recordException(e)
        }
    }
}
