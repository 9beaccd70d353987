package unnamed

/**
 * Moves the recentCourses setting from the content service store to the recent courses store.
 */
class RecentCoursesMigration(
    private val contentService: PreferenceStore,
    private val recentCourses: PreferenceStore
) : Migration(SemanticVersion.parse("8.8.0")!!) {

    /**
     * Copies the value, or null when absent, before removing it from the source.
     */
    override fun migrate(lastMigrationVersion: SemanticVersion) {
        recentCourses.putString(
            "recentCourses",
            contentService.getString("recentCourses", null)
        )
        contentService.remove("recentCourses")
    }

}
