/*
 * Holds a coroutine context and scope on the default dispatcher with its own job, and packs a set
 * of startable features into a FeatureGroup.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class FeatureScopeHolder {

    val coroutineContext: CoroutineContext = CoroutineDispatchers.Default + createJob()

    val scope = CoroutineScopes.create(coroutineContext)

    /**
     * The set is spread into the vararg parameter in the set's iteration order. An empty set
     * yields a group with no features.
     */
    fun buildConfig(features: Set<SuspendingStartable>): FeatureGroup {
        return FeatureGroup(
            features = *features.toTypedArray()
        )
    }
}
