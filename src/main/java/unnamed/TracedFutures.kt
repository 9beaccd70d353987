/*
 * Runs a block on an executor and reports progress in two ways: a LiveData that starts at
 * IN_PROGRESS_RESULT, and a future completed through CallbackToFutureAdapter. Both are wrapped in
 * StateFutureWrapper.
 */
package unnamed

import io.opentelemetry.api.trace.Tracer
import java.util.concurrent.Executor

/**
 * Runs [block] on [executor] inside a trace section and reports its progress
 * through live data and a future.
 */
fun traceFuture(
    tracer: Tracer,
    label: String,
    executor: Executor,
    block: () -> Unit,
): ResultStates {
    val liveData = MutableLiveData<ResultStates.State>(ResultStates.IN_PROGRESS_RESULT)

    return StateFutureWrapper(
        liveData,
        CallbackToFutureAdapter.getFuture { completer ->
            executor.execute {
                // The enabled state is read once, so beginSection and endSection stay paired even
                // if tracing changes during the run.
                val isEnabled = tracer.isEnabled()
                try {
                    if (isEnabled) {
                        tracer.beginSection(label)
                    }
                    try {
                        block()
                        // postValue is used because this may run off the main thread.
                        liveData.postValue(ResultStates.SUCCESS_RESULT)
                        completer.set(ResultStates.SUCCESS_RESULT)
                    } catch (exception: Throwable) {
                        liveData.postValue(ResultStates.State.Failure(exception))
                        completer.setException(exception)
                    }
                } finally {
                    if (isEnabled) {
                        tracer.endSection()
                    }
                }
            }
        },
    )
}
