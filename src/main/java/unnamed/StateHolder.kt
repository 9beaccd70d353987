/*
 * Exposes a Compose MutableState together with its SnapshotMutationPolicy.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy

public interface StateHolder<T> : MutableState<T> {
    public val mutationPolicy: SnapshotMutationPolicy<T>
}
