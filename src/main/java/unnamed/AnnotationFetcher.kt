package unnamed

import io.reactivex.Scheduler

/** Loads a presentation's annotations from the app's server. */
class AnnotationFetcher(private val api: AnnotationsApi, private val ioScheduler: Scheduler) {
    fun observeAnnotations(presentationId: String, courseId: String): dN2<AnnotationData> =
        api.getAnnotations(presentationId, courseId).subscribeOn(ioScheduler)

    suspend fun fetchAnnotations(contentId: String, courseId: String): ContentIdState<AnnotationData> =
        try {
            ContentIdState.Success(api.fetchAnnotations(contentId, courseId))
        } catch (e: Exception) {
            ContentIdState.Failure(e)
        }
}
