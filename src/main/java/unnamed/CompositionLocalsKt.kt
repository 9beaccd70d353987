/*
 * Helpers that check, read and build a Scope keyed by CompositionLocal, casting keys to
 * CompositionLocal<Any?> for storage.
 */
package unnamed

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue

@Suppress("UNCHECKED_CAST")
fun <T> Scope.containsCompositionLocal(key: CompositionLocal<T>) =
    containsKey(key as CompositionLocal<Any?>)

@Suppress("UNCHECKED_CAST")
fun <T> Scope.readCompositionLocal(key: CompositionLocal<T>): T =
    (get(key as CompositionLocal<Any?>) ?: key.defaultFactory).provide(this) as T

@Suppress("UNCHECKED_CAST")
fun provideLocals(
    values: Array<out ProvidedValue<*>>,
    parentScope: Scope,
    previous: Scope = emptyScope()
): Scope {
    val builder = emptyScope().builder()
    values.forEach { key ->
        val local = key.local() as ProvidableCompositionLocal<Any?>
        // A value is kept if it may override or if parentScope lacks the local; previous[local]
        // lets provided see the prior value.
        if (key.canOverride() || !parentScope.containsCompositionLocal(local)) {
            builder[local] = local.provided(key as ProvidedValue<Any?>, previous[local])
        }
    }
    return builder.build()
}
