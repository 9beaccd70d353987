package unnamed

/** The server's answer for a course's live data: a Firebase custom token and the project to sign in to. */
class CourseConfig(val customToken: String, private val firebaseConfig: FirebaseConfig) {
    fun firebaseConfig(): FirebaseConfig = firebaseConfig

    /** The token, as the Firebase app manager asks for it. */
    fun customToken(): String = customToken
}
