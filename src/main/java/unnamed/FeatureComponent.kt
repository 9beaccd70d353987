package unnamed

/**
 * Gives the features switched on for the app or the open course.
 */
interface FeatureComponent {
    fun featureSet(): FeatureSet

    /** Builds the component for the features known now. */
    fun interface Factory {
        fun create(): FeatureComponent
    }
}
