package unnamed

/** A course's data cached for offline use, each under its own path in the course's directory. */
enum class CourseCacheKey(private val path: String) {
    COURSE_PROPERTIES("course_properties"),
    COURSE_SUBSCRIPTION("course_subscription"),
    PAYWALL_BYPASS_DETAILS("paywall_bypass_details");

    fun cacheKey(courseId: String): String = "$courseId/$path"
}
