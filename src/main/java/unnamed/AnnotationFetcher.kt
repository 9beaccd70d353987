/*
 * Loads a presentation's annotations in one of two ways. The first is an Rx Single subscribed on
 * the I/O scheduler. The other suspends and wraps the result, or any exception, in a
 * ContentIdState.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

/** Loads a presentation's annotations from the app's server. */
class AnnotationFetcher(private val api: AnnotationsApi, private val ioScheduler: Scheduler) {
    fun observeAnnotations(presentationId: String, courseId: String): Single<AnnotationData> =
        api.getAnnotations(presentationId, courseId).subscribeOn(ioScheduler)

    suspend fun fetchAnnotations(contentId: String, courseId: String): ContentIdState<AnnotationData> =
        try {
            ContentIdState.Success(api.fetchAnnotations(contentId, courseId))
        } catch (e: Exception) {
            ContentIdState.Failure(e)
        }
}
