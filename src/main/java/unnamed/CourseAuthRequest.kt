package unnamed

/** Asks for a course's access token: the course's join code and the student's login. */
data class CourseAuthRequest(val courseCode: String, val loginId: String)
