package unnamed

/**
 * Builds error reports that say who hit the error and where: the message, then the signed-in
 * user's id and the open course's id ("none" when missing).
 */
object ErrorMessageFormatter {
    @JvmStatic
    fun format(sessionManager: SessionManager, courseSessionController: CourseSessionController, message: String): String =
        "$message (user: ${sessionManager.getCurrentUserId() ?: "none"}, course: ${courseSessionController.getSessionId() ?: "none"})"
}
