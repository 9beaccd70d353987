package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch

/**
 * The features of a screen or session, started together: start() launches each one in order in
 * its own coroutine and returns when all have finished, or throws when one fails (which cancels the
 * rest). Cancelling the caller stops them all.
 */
open class FeatureSet(vararg features: SuspendingStartable) : SuspendingStartable {
    private val features = features.toList()

    override suspend fun start() = coroutineScope {
        features.forEach { feature -> launch { feature.start() } }
    }

    /** Runs the features again (a screen does so each time it is shown). */
    suspend fun refresh() = start()

    /** Starts the features, under the name the screens call when they first show. */
    suspend fun load() = start()

    /**
     * Starts the features alongside the caller (as its children) and returns at once, under the name
     * the course mapping screen and the account list call (the list collects its toasts after it).
     */
    suspend fun initialize() {
        CoroutineScope(currentCoroutineContext()).launch { start() }
    }

    /** Starts the features, under the name the partner login screen calls. */
    suspend fun loadOrRefresh() = start()
}

typealias FeatureGroup = FeatureSet
