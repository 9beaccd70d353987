/*
 * Default factory for the lifecycle-owner local: invoking it always throws an
 * IllegalStateException, so reads with no provider fail.
 */
package unnamed

internal class LocalLifecycleOwnerDefault : () -> androidx.lifecycle.LifecycleOwner {
    override fun invoke(): androidx.lifecycle.LifecycleOwner {
        error("CompositionLocal LocalLifecycleOwner not present")
    }

    companion object {
        val instance = LocalLifecycleOwnerDefault()
    }
}
