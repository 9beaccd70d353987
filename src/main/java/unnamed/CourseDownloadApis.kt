package unnamed

import io.reactivex.Single

/*
 * The course calls a download makes before it fetches the pages: each fetch loads the course's
 * data from the server and stores it for offline use. Their endpoints are not named by the code
 * (the content search's is the course's `search/` beside its other api/v3 course calls).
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
    fun getCourseSubscription(@retrofit2.http.Path("course_id") courseId: String): Single<CourseSubscription>
}

/** The course itself, and the search through its content (a page of hits at a time). */
interface CourseApi {
    suspend fun fetch(courseId: String)

    /** A page (from 1) of the hits of a search term ([courseId], as the search screen hands it) in the open course ([sessionId]). */
    @retrofit2.http.GET("api/v3/course/{course_id}/search/")
    suspend fun fetchCourse(
        @retrofit2.http.Path("course_id") sessionId: String?,
        @retrofit2.http.Query("q") courseId: String?,
        @retrofit2.http.Query("page") version: Int,
    ): Course
}
