package unnamed

import com.belrelor.android.app.course_lobby.CourseData
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler

// Cancels the job and passes the failure on to the repository for the given course.
class CoroutineErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val job: CompletableJob,
    private val repository: CourseRepository,
    private val courseData: CourseData
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * The job is cancelled before the error is reported, so its child coroutines stop before the
     * repository handles this course's failure.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        job.cancel()
        repository.handleDownloadError(exception, courseData)
    }
}
