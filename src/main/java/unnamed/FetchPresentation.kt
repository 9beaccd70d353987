package unnamed

import kotlinx.coroutines.rx2.await

/** Loads a presentation's key slides for the course's content-served presentations. */
class FetchPresentation(
    private val repository: SearchRepository,
    private val courseSessionManager: CourseSessionController,
) {
    suspend fun fetch(presentationId: String): ContentIdState<List<SearchResult>> =
        try {
            ContentIdState.Success(repository.search(courseSessionManager.currentCourseId() ?: "", presentationId).singleOrError().await())
        } catch (e: Exception) {
            ContentIdState.Failure(e)
        }
}
