package unnamed

/**
 * The course session that is open now, kept for the parts that read it outside the controller
 * (put when a course session starts, cleared when it ends).
 */
open class SessionCache {
    @Volatile
    private var session: CourseSession? = null

    open fun put(session: CourseSession) {
        this.session = session
    }

    open fun get(): CourseSession? = session

    open fun clear() {
        session = null
    }
}
