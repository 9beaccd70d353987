package unnamed

/** The course session controller under the name the gradebook and feature files inject it by. */
typealias CourseSessionManager = CourseSessionController
