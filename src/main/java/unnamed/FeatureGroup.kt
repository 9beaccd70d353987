package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Features that start together: start() runs each one in its own coroutine and returns when all
 * have finished, or is cancelled with the scope that called it.
 */
open class FeatureGroup(private vararg val features: Startable2) : Startable2 {
    override suspend fun start() = coroutineScope {
        features.forEach { feature -> launch { feature.start() } }
    }
}
