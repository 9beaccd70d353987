package unnamed

/** The app's feature flags under the name the support screen injects them by. */
typealias FeatureManager = FeatureFlagService
