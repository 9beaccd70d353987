package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.courses.models.Course
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class CourseAccessManager(
    private val sessionManager: SessionManager,
    private val jwtTokenManager: JwtRefreshManager,
    private val authCourseJwtManager: CourseJwtAuthService,
    private val resourceProvider: ResourceProvider,
    private val crashlytics: FirebaseCrashlytics,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Forces a token refresh when the token embeds no course list or the enrolled courses don't contain all of them.
     */
    fun validateEnrolledCourses(enrolledCourses: List<Course>) {
        val coursesEmbedded = sessionManager.getActiveSession()?.token?.claims?.courseAccess?.enrollment?.courseIds
        // A refresh happens when any embedded course id is missing from enrolledCourses; an empty
        // embedded list never triggers one.
        if (coursesEmbedded == null || !enrolledCourses.map { it.baseDetails.id }.containsAll(coursesEmbedded)) {
            jwtTokenManager.getValidToken(true)
        }
    }

    /**
     * Fetches JWT to see if the user has access to specified course.
     * @throws CourseAccessException If the course JWT could not be fetched
     */
    @Throws(CourseAccessException::class)
    suspend fun isCourseAvailable(enrolledCourse: Course): Boolean {
        // Throws NullPointerException when there is no active session.
        val session = sessionManager.getActiveSession()!!
        // A course already listed in the token's enrollment returns true without fetching; null
        // claims fall through to the fetch.
        if (session.token.claims?.courseAccess?.enrollment?.courseIds?.contains(enrolledCourse.baseDetails.id) == true) {
            return true
        }

        val publicCode = enrolledCourse.baseDetails.publicCode
        try {
            withContext(ioDispatcher) {
                authCourseJwtManager.fetchAuthCourseJwt(publicCode).await()
            }
            return true
        } catch (t: Throwable) {
            // Every failure becomes a CourseAccessException, but only API failures are reported to
            // Crashlytics, with status, course code and tenant-user id.
            throw when (t) {
                is ApiException -> {
                    val userId = session.getUserInfo().getUser().getId()
                    val tenantId = session.token.claims?.namespace
                    CourseAccessException(
                        resourceProvider.getString(StringIds.course_load_error) + ", status code: ${t.statusCode}, course code: $publicCode, user id: $tenantId-$userId"
                    ).also {
                        crashlytics.recordException(it)
                    }
                }
                else -> {
                    // The original throwable is kept as the cause.
                    CourseAccessException(resourceProvider.getString(StringIds.authentication_error_message), t)
                }
            }
        }
    }
}
