package unnamed

/**
 * Default factory that throws; one shared instance comes from the companion.
 */
internal class LocalLifecycleOwnerDefault : () -> Ki1 {
    override fun invoke(): Ki1 {
        // Any call throws IllegalStateException, so this never yields an owner.
        error("CompositionLocal LocalLifecycleOwner not present")
    }

    companion object {
        val instance = LocalLifecycleOwnerDefault()
    }
}
