/*
 * Launches a task on a TaskScope tied to an Android CancellationSignal, so that cancelling either
 * one cancels the other.
 */
package unnamed

import android.os.CancellationSignal

fun TaskScope.launchCancellable(
    cancellationSignal: CancellationSignal,
    block: suspend TaskScope.() -> Unit,
): TaskJob {
    return launchWithCancellation(cancellationSignal, block)
}

private fun TaskScope.launchWithCancellation(cs: CancellationSignal, block: suspend TaskScope.() -> Unit): TaskJob {
    val job = TaskBuilders.launch(this, null, null, block, 3, null)
    // The signal is cancelled only when the job ends with a throwable, so a normal completion
    // leaves it untouched.
    job.invokeOnCompletion { t -> t?.let { cs.cancel() } }
    // Cancelling the signal from outside cancels the job.
    cs.setOnCancelListener { job.cancelWithMessage() }
    return job
}

private fun TaskJob.cancelWithMessage() = TaskJob.Defaults.cancel(this, null, 1, null)
