/*
 * Inline wrapper around a Composer; T only types it and is never stored.
 */
package unnamed

import androidx.compose.runtime.Composer

@JvmInline
value class SkippableUpdater<T> constructor(
    internal val composer: Composer
)
