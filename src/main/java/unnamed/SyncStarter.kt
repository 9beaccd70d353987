/*
 * Starts at most one background loop that runs a sync for each queued request. The loop is fed by
 * SyncManager notifications through a one-slot channel.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

object SyncStarter {
    private val started = AtomicBoolean(false)

    // Set while a sync request is queued, so repeated notifications collapse into one
    private val syncFlag = AtomicBoolean(false)

    const val BATCH_SIZE = 8

    fun start() {
        // Later calls fail the compareAndSet and do nothing.
        if (started.compareAndSet(false, true)) {
            val requests = createChannel<Unit>(1)
            CoroutineLauncher.launch(CoroutineScopes.create(DispatcherHolder.instance.dispatcher())) {
                var cause: Throwable? = null
                try {
                    for (unit in requests) {
                        // Cleared before syncing, so a notification arriving during a sync queues
                        // another one.
                        syncFlag.set(false)
                        SyncManager.instance.sync()
                    }
                } catch (e: Throwable) {
                    cause = e
                    throw e
                } finally {
                    requests.cancelConsumed(cause)
                }
            }
            SyncManager.instance.observe {
                // Only the first notification after a clear sends a request, and trySend never
                // suspends.
                if (syncFlag.compareAndSet(false, true)) requests.trySend(Unit)
            }
        }
    }
}
