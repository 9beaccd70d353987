package unnamed

import io.reactivex.Scheduler

/**
 * Loads and keeps each presentation's animation frames (module item id to its frames' image urls)
 * and tells its listeners, on [uiScheduler], when a presentation's frames arrive or fail.
 */
class AnimationSlidesManager(
    private val repository: PresentationRepository,
    private val courseSessionManager: CourseSessionController,
    private val uiScheduler: Scheduler,
) {
    interface Listener {
        fun onUrlsLoaded(presentationId: String, urls: Map<String, List<String>>)
        fun onError(presentationId: String, throwable: Throwable)
    }

    private val listeners = LinkedHashSet<Listener>()
    private val urlsByPresentation = HashMap<String, Map<String, List<String>>>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun getUrls(presentationId: String): Map<String, List<String>>? = urlsByPresentation[presentationId]

    /** Fetches the frames for the open course; nothing is fetched while no course is open. */
    fun fetchUrls(presentationId: String) {
        val courseId = courseSessionManager.currentCourseId() ?: return
        repository.fetchPresentation(presentationId, courseId).observeOn(uiScheduler).subscribe({ slide ->
            urlsByPresentation[presentationId] = slide.urls
            listeners.toList().forEach { it.onUrlsLoaded(presentationId, slide.urls) }
        }, { error ->
            listeners.toList().forEach { it.onError(presentationId, error) }
        })
    }
}
