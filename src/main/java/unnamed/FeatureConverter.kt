package unnamed

class FeatureConverter {
    /**
     * Exposes the given presenter as a [Startable2].
     */
    fun asFeature(feature: DeepLinkCoursePresenter): Startable2 {
        // No wrapper: the presenter itself is returned as the Startable2.
        return feature
    }
}
