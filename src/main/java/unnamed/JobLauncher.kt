/*
 * Runs a suspend task in a scope built from the given context and keeps at most one job. start
 * cancels any running job before it launches a new one, while stop and cancel both cancel with
 * TaskCancelledException and clear the job.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class JobLauncher(
    parentCoroutineContext: CoroutineContext,
    private val task: suspend CoroutineScope.() -> Unit
) : LayerLifecycle {
    private var job: Job? = null
    private val scope = CoroutineScope(parentCoroutineContext)

    override fun start() {
        job?.cancel("Old job was still running!")
        job = scope.launch(block = task)
    }

    override fun stop() {
        job?.cancel(TaskCancelledException())
        job = null
    }

    override fun cancel() {
        job?.cancel(TaskCancelledException())
        job = null
    }
}
