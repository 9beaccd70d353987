/*
 * Wraps composable content so the given values reach the current composer before the content runs
 * and a closing composer call follows it, and offers factories that build a StateHolder from a
 * default factory, a computation or a lazy factory.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.x

/**
 * Marked non-skippable so the composer calls around the content run every time this function is
 * composed.
 */
@Composable
@NonSkippableComposable
fun provideLocal(
    value: ProvidedLocal<*>,
    content: @Composable () -> Unit,
) {
    currentComposer.S(value)
    content()
    currentComposer.t()
}

@Composable
@NonSkippableComposable
fun provideLocals(
    vararg values: ProvidedLocal<*>,
    content: @Composable () -> Unit,
) {
    currentComposer.u(values)
    content()
    currentComposer.K()
}

fun <T> createStateHolder(
    policy: ChangePolicy<T> = x.r(),
    defaultFactory: () -> T
): StateHolder<T> = DynamicHolder(policy, defaultFactory)

fun <T> createComputedHolder(defaultComputation: ComputeScope.() -> T): StateHolder<T> = ComputedHolder(defaultComputation)

fun <T> createLazyHolder(defaultFactory: () -> T): StateHolder<T> = LazyHolder(defaultFactory)
