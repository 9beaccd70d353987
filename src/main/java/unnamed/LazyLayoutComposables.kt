/*
 * Hosts a lazy layout inside a SubcomposeLayout and composes items on demand through a content
 * factory that reads the newest item provider. Measuring is handed to the caller's measurePolicy,
 * which runs in a measure scope built around that factory. When a prefetch state is supplied, it
 * is wired to the same factory and subcompose state, so items composed ahead of time share the
 * layout's slots.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.PrefetchHandleProvider
import androidx.compose.foundation.lazy.layout.traversablePrefetchState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.runtime.DisposableEffect
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutItemReusePolicy
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScopeImpl

@Composable
fun LazyLayout(
    itemProvider: () -> LazyLayoutItemProvider,
    modifier: Modifier = Modifier,
    prefetchState: LazyLayoutPrefetchState? = null,
    measurePolicy: BeyondBoundsMeasureScope.(ConstraintUtils) -> SizedLayout,
) {
    // Keeping the provider as updated state lets the remembered factory see the latest lambda
    // without being recreated on recomposition.
    val latestItemProvider = rememberUpdatedState(itemProvider)

    WithLookaheadScope {
        val itemContentFactory = remember {
            LazyLayoutItemContentFactory(this) { latestItemProvider.value() }
        }
        val subcomposeLayoutState = remember {
            SubcomposeLayoutState(LazyLayoutItemReusePolicy(itemContentFactory))
        }
        if (prefetchState != null) {
            val prefetchScheduler = prefetchState.prefetchScheduler ?: rememberDefaultPrefetchScheduler()
            // The effect is keyed on all four inputs, so a change to any of them disposes the old
            // handle provider and resets it to null before a new one is installed.
            DisposableEffect(
                prefetchState,
                itemContentFactory,
                subcomposeLayoutState,
                prefetchScheduler
            ) {
                prefetchState.prefetchHandleProvider = PrefetchHandleProvider(
                    itemContentFactory,
                    subcomposeLayoutState,
                    prefetchScheduler,
                )
                onDispose {
                    prefetchState.prefetchHandleProvider = null
                }
            }
        }
        // The measure lambda is remembered per factory and policy, so it is rebuilt only when
        // either of them changes.
        SubcomposeLayout(
            subcomposeLayoutState,
            modifier.traversablePrefetchState(prefetchState),
            remember(itemContentFactory, measurePolicy) {
                { constraints ->
                    val measureScope = LazyLayoutMeasureScopeImpl(itemContentFactory, this)
                    measurePolicy(measureScope, constraints)
                }
            },
        )
    }
}
