package unnamed

/** A course could not be opened to the student: its access token could not be had. */
class CourseAccessException(message: String, cause: Throwable?) : Exception(message, cause) {
    constructor(message: String) : this(message, null)
}
