package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class CourseRepository(
    private val api: CourseApi,
    private val courseSessionManager: CourseSessionController,
    private val ioDispatcher: CoroutineContext
) {

    /**
     * Every failure except cancellation comes back as CourseResult.Error instead of being thrown.
     */
    suspend fun fetchCourse(courseId: String?, version: Int): CourseResult<Course> {
        return try {
            val course = withContext(ioDispatcher) {
                api.fetchCourse(
                    sessionId = courseSessionManager.sessionId,
                    courseId = courseId,
                    version = version
                )
            }
            CourseResult.Success(course)
        } catch (e : Exception) {
            // Cancellation is rethrown so a cancelled caller stops rather than receiving an Error
            // result.
            if(e is CancellationException) {
                throw e
            } else {
                CourseResult.Error(e)
            }
        }
    }

    companion object {
        /** The key the course properties are cached under (Java reads it as CourseRepository.companion). */
        @JvmField
        val companion = CourseCacheKey.COURSE_PROPERTIES

        /** The key a join code's paywall bypass is cached under (DetailsRepository). */
        val PAYWALL_BYPASS_DETAILS = CourseCacheKey.PAYWALL_BYPASS_DETAILS

        /** A page's content is cached where course downloads store it. */
        fun pageCacheKey(courseId: String, pageId: String): String = DownloadFeature.contentDeliveryPath(courseId, pageId)
    }
}
