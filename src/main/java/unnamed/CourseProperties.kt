package unnamed

/**
 * A course's properties as the server sends them: which modules the course allows and the
 * course settings the attendance check reads.
 */
data class CourseProperties(
    val modules: Modules = Modules(),
    val settings: Settings = Settings(),
) {
    /** Whether the course's modules are open, and whether they are restricted. */
    data class Modules(
        val isAllowed: Boolean = false,
        val isRestricted: Boolean = false,
    )

    data class Settings(
        val isLocationSharingEnabled: Boolean = false,
    )
}
