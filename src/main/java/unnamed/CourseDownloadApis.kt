package unnamed

/*
 * The course calls a download makes before it fetches the pages: each fetch loads the course's
 * data from the server and stores it for offline use. Their endpoints are not named by the code.
 */

/** The course's properties. */
interface CoursePropertiesApi {
    suspend fun fetch(courseId: String): CourseProperties

    /** The properties as a class session (its key; null outside one) sees them, fetched on subscribe. */
    fun getCourseProperties(courseId: String, sessionKey: String?): io.reactivex.Single<CourseProperties>
}

/** The student's subscription to the course. */
interface CourseSubscriptionApi {
    suspend fun fetch(courseId: String)

    /** The student's subscription status of the course (CourseRepository2). */
    @retrofit2.http.GET("api/v2/courses/{course_id}/subscription/")
    fun getCourseSubscription(@retrofit2.http.Path("course_id") courseId: String): dN2<CourseSubscription>
}

/** The course itself, and the search through its content (a page of hits at a time). */
interface CourseApi {
    suspend fun fetch(courseId: String)

    suspend fun fetchCourse(sessionId: String?, courseId: String?, version: Int): Course
}
