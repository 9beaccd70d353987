package unnamed

/** The texts of the developer screen that lists the feature flags. */
object CurrentLDFlagsComposables {
    const val currentLdFlagsTitle = "Feature flags"
}
