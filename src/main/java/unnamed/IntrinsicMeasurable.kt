package unnamed

/**
 * Subset of the layout measurement instructions used by layout intrinsics.
 */
interface IntrinsicMeasurable {
    /**
     * Returns the minimum width that this [Measurable] would be measured to be assuming it is
     * seen with a specific [height].
     */
    fun minIntrinsicWidth(height: Int): Int

    /**
     * Returns the minimum intrinsic height of the [Measurable] if it is measured with an
     * value for [width].
     */
    fun minIntrinsicHeight(width: Int): Int

    /**
     * Returns the maximum width that this [Measurable] would be measured to be assuming it is
     * seen with a specific [height].
     */
    fun maxIntrinsicWidth(height: Int): Int

    /**
     * Returns the maximum height that this [Measurable] would be measured to be assuming it is
     * seen with a specific [width].
     */
    fun maxIntrinsicHeight(width: Int): Int

    /**
     * The parent data associated with the [IntrinsicMeasurable].
     */
    abstract val parentData: Any?
}
