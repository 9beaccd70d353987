/*
 * Thin wrappers over kotlinx supervisor primitives, so a failing child coroutine does not cancel
 * its siblings or the parent.
 */
package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.supervisorScope

fun createScope(parent: Job? = null): CompletableJob {
    return SupervisorJob(parent)
}

suspend fun <R> runInScope(block: suspend CoroutineScope.() -> R): R {
    return supervisorScope(block)
}
