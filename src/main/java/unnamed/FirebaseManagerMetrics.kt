/*
 * Holds a snapshot of sign-in and course state and exports it as a map of firebase_ keys.
 */
package unnamed

data class FirebaseManagerMetrics(
    private val isSignedIn: Boolean,
    private val courseId: String,
    private val authCourseId: String,
    private val errorMessage: String,
    private val errorReason: String
) {
    fun toFirebaseMap(): MutableMap<String, Any> {
        // firebase_ok is true only when the user is signed in, the course ID is non-blank and
        // equals the auth course ID, and the error message is blank. For example, "c1" and "c1"
        // with no error give true.
        return mutableMapOf(
            "firebase_ok" to (isSignedIn && courseId == authCourseId && courseId.isNotBlank() && errorMessage.isBlank()),
            "firebase_signed_in" to this.isSignedIn,
            "firebase_course_id" to this.courseId as Any,
            "firebase_auth_course_id" to this.authCourseId as Any,
            "firebase_error_message" to this.errorMessage as Any,
            "firebase_error_reason" to this.errorReason as Any
        )
    }
}
