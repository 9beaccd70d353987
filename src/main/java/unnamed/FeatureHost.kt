/*
 * Combines SavedStateSource and EventSource with accessors for a shared state flow, settings and
 * features.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

interface FeatureHost : SavedStateSource, EventSource {
    fun getStateFlow(): MutableSharedFlow<Any>

    fun getSettings(): UserNameFlow

    fun features(): FeatureSet

    fun interface Factory {
        fun create(): FeatureHost
    }
}
