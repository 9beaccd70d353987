package unnamed

/** The session managers under the other names their callers use. */
typealias UserSessionManager = SessionManager

typealias CourseSessionManager = CourseSessionController
