/*
 * Feature toggle that always reports disabled; subclasses may override.
 */
package unnamed

open class ReadOnlyFeature : FeatureToggle() {
    override val isEnabled: Boolean
        get() = false
}
