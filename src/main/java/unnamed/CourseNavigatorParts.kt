package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Fetches a course's properties before the lobby opens the course (CourseNavigator) and tells how
 * the fetch ended: loaded; a paid course (402) as empty; a restricted course (467), which asks for
 * its password, as loading; offline or a failed connection as a failure; another server answer as
 * an error, anything else as a crash.
 */
object CoursePropertiesFetcher {
    suspend fun fetchCourseProperties(manager: CoursePropertiesManager, courseId: String, password: String?): LoadState =
        suspendCancellableCoroutine { continuation ->
            val listener = object : HoudiniModulesTracker.Listener {
                private fun finish(state: LoadState) {
                    manager.removeListener(this)
                    if (continuation.isActive) continuation.resume(state)
                }

                override fun onSuccess(value: CourseProperties) = finish(LoadState.LoadedState(value))

                override fun onError(error: Throwable) =
                    finish(if (error is ApiException || error is ClientException) LoadState.ErrorState(error) else LoadState.CrashState(error))

                override fun onWarning(throwable: Throwable) = finish(LoadState.FailureState(throwable))

                override fun onNetworkError(throwable: Throwable) = finish(LoadState.FailureState(throwable))

                override fun onRestricted() = finish(LoadState.LoadingState)

                override fun onPaymentRequired() = finish(LoadState.EmptyState)
            }
            manager.addListener(listener)
            continuation.invokeOnCancellation { manager.removeListener(listener) }
            manager.fetchModules(courseId, password)
        }
}

/** The tag CourseNavigator logs under. */
object CourseNavigatorLog {
    fun getTag() = "CourseNavigator"
}

/** A flag's value, in the call form CourseNavigator reads it. */
fun <T> FeatureFlagService.getFlagValue(flag: com.belrelor.android.app.repository.features.launchdarkly.FeatureFlag<T>): T = get(flag)

/** A course's cache key, under the name the course open reads it. */
fun DownloadFeature.Companion.courseUrl(courseId: String): String = DownloadFeature.coursesPath(courseId)

/** The network call, or offline its cached answer ([OfflineCacheManager.fetchWithCacheFallback]), in the course open's call form. */
suspend fun <T : Any> OfflineCacheManager.makeRequest(cacheKey: String, networkCall: suspend () -> T, type: Class<T>): T =
    fetchWithCacheFallback(cacheKey, networkCall, type)
