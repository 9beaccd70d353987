/*
 * Searches the current course for a presentation id and wraps either the single result list or any
 * failure in a ContentIdState.
 */
package unnamed

import kotlinx.coroutines.rx2.await
import kotlin.coroutines.cancellation.CancellationException

/** Loads a presentation's key slides for the course's content-served presentations. */
class FetchPresentation(
    private val repository: SearchRepository,
    private val courseSessionManager: CourseSessionController,
) {
    suspend fun fetch(presentationId: String): ContentIdState<List<SearchResult>> =
        try {
            // With no current course, the empty string is searched. singleOrError fails unless the
            // search emits exactly one list.
            ContentIdState.Success(repository.search(courseSessionManager.currentCourseId() ?: "", presentationId).singleOrError().await())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the caller's coroutine stops instead of getting a
            // Failure.
            throw e
        } catch (e: Exception) {
            ContentIdState.Failure(e)
        }
}
