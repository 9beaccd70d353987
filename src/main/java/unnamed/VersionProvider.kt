package unnamed

/** The version of the app that runs now, as AppLaunchMigrator compares it. */
fun interface VersionProvider {
    fun getCurrentVersion(): SemanticVersion
}
