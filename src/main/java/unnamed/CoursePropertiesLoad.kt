/*
 * Turns the tracker's listener callbacks into one suspending call. A one-shot listener is
 * registered, and then the fetch is started. The first callback of any kind resumes the coroutine,
 * warnings and network errors included.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Fetches the course's properties and suspends until they arrive; a failed fetch (also a
 * restricted course or one that needs payment) throws, so the caller's load stops.
 */
suspend fun HoudiniModulesTracker.loadCourseProperties(courseId: String): CourseProperties =
    suspendCancellableCoroutine { continuation ->
        val listener = object : HoudiniModulesTracker.Listener {
            private fun finish(result: Result<CourseProperties>) {
                removeListener(this)
                // A later callback, or one after cancellation, is dropped so the continuation is
                // never resumed twice.
                if (continuation.isActive) {
                    result.fold({ continuation.resume(it) }, { continuation.resumeWithException(it) })
                }
            }

            override fun onSuccess(value: CourseProperties) = finish(Result.success(value))

            override fun onError(error: Throwable) = finish(Result.failure(error))

            override fun onWarning(throwable: Throwable) = finish(Result.failure(throwable))

            override fun onNetworkError(throwable: Throwable) = finish(Result.failure(throwable))

            override fun onRestricted() =
                finish(Result.failure(IllegalStateException("course $courseId is restricted")))

            override fun onPaymentRequired() =
                finish(Result.failure(IllegalStateException("course $courseId needs payment")))
        }
        addListener(listener)
        continuation.invokeOnCancellation { removeListener(listener) }
        // The listener is added before the fetch starts, so a result delivered during fetchModules
        // itself still arrives.
        fetchModules(courseId, null)
    }
