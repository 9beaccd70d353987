package unnamed

/** The feature flags (LaunchDarkly values and developer overrides) under the name the study tool's module gives them. */
typealias Features = FeatureFlagService
