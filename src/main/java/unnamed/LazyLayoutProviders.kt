/*
 * Adds an item provider and a prefetch controller to the base lazy-layout state.
 */
package unnamed

interface LazyLayoutProviders : LazyLayoutStateBase {
    val itemProvider: androidx.compose.foundation.lazy.layout.c
    val prefetchState: PrefetchController
}
