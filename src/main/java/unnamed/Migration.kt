package unnamed

/**
 * A launch-time migration that the app first needed in [version]: AppLaunchMigrator runs it when
 * the last migrated version is older than that.
 */
abstract class Migration(private val version: SemanticVersion) {
    fun shouldRun(lastVersion: SemanticVersion): Boolean = lastVersion < version

    fun run(lastVersion: SemanticVersion) = migrate(lastVersion)

    abstract fun migrate(lastMigrationVersion: SemanticVersion)

    override fun toString(): String = "${javaClass.simpleName} ($version)"
}
