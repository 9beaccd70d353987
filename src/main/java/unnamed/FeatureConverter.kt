package unnamed

class FeatureConverter {
    /**
     * Exposes the given presenter as a [SuspendingStartable].
     */
    fun asFeature(feature: DeepLinkCoursePresenter): SuspendingStartable {
        // No wrapper: the presenter itself is returned as the SuspendingStartable.
        return feature
    }
}
