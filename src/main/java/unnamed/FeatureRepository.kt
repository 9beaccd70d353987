package unnamed

/** The app's feature flags, under the name the join-a-course screen injects them by. */
typealias FeatureRepository = FeatureFlagService
