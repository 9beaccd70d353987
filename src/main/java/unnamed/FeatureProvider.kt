package unnamed

/** The feature flags under the name the course-file and login classes use. */
typealias FeatureProvider = FeatureFlagService
