package unnamed

/** The open course's session, as the course-session listeners receive it (null once it ends). */
typealias ActiveCourseSession = CourseSession
