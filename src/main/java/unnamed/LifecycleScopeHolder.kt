package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

@PublishedApi
internal class LifecycleScopeHolder(
    /** Scope that is cancelled by [onRefresh] and [onRetry]. */
    val coroutineScope: CoroutineScope
): Lifecycle3 {
    override fun onCleared() {
        // No special clearing action required...
    }
    /**
     * Cancelling is permanent; coroutines launched in this scope afterwards are cancelled
     * immediately.
     */
    override fun onRefresh() {
        this.coroutineScope.cancel(ScopeCancelledException())
    }
    /**
     * Same cancellation as onRefresh.
     */
    override fun onRetry() {
        this.coroutineScope.cancel(ScopeCancelledException())
    }
}
