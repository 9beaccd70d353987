package unnamed

/**
 * Something a screen's presenter starts when its view shows and stops when it hides
 * (FeatureLauncher runs a FeatureSet between the two).
 */
interface Feature {
    fun start()

    fun stop()
}
