/*
 * Builds a FeatureSet by spreading the given startables into its vararg constructor.
 */
package unnamed

class FeatureSetFactory {
  fun createFeatureSet(features: Set<SuspendingStartable>): FeatureSet =
    FeatureSet(*features.toTypedArray())
}
