package unnamed

import io.reactivex.Single

/** Fetches a course's live-data config (its Firebase project and a sign-in token) from the server. */
fun interface CourseConfigFetcher {
    fun fetchConfig(courseId: String): Single<CourseConfig>
}
