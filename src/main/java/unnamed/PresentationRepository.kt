package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Repository that's responsible for fetching presentation data from the server
 */
class PresentationRepository(
    private val apiService: PresentationSlidesApi,
    private val ioScheduler: Scheduler
) {
    /**
     * Get presentation data for a course, subscribed on the io scheduler
     * @param presentationId The id of the presentation to fetch
     * @param courseId The id used as the identifier for the course
     */
    fun fetchPresentation(presentationId: String, courseId: String): Single<AnimationSlide> {
        // Only the subscription scheduler is set here; the caller chooses where results are
        // observed.
        return apiService.getPresentationSlides(presentationId, courseId).subscribeOn(ioScheduler)
    }
}
