package unnamed

/**
 * A course's properties as the server sends them: whether the student may open its modules, the
 * course's settings and which of its features are on.
 */
data class CourseProperties(
    val modules: Modules = Modules(),
    val settings: Settings = Settings(),
    val courseSettings: CourseSettings = CourseSettings(),
    val gradebookFeature: Feature? = null
) {
    /** Access to the course's modules: allowed, or restricted (the course limits who may open them). */
    data class Modules(val allowed: Boolean = false, val restricted: Boolean = false) {
        fun isAllowed(): Boolean = allowed

        fun isRestricted(): Boolean = restricted
    }

    data class Settings(val locationSharingEnabled: Boolean = false) {
        fun isLocationSharingEnabled(): Boolean = locationSharingEnabled
    }

    data class CourseSettings(val sameAnswerResubmission: Boolean = false) {
        fun allowsSameAnswerResubmission(): Boolean = sameAnswerResubmission
    }

    data class Feature(val enabled: Boolean = false) {
        fun isEnabled(): Boolean = enabled
    }
}
