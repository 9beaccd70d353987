package unnamed

// Ignores the current value and yields the captured one.
class ReplaceUiModelFunction(
    private val value: UiModel
) : (UiModel) -> UiModel {
    /**
     * Applying this repeatedly gives the same result as once, since previous is unused.
     */
    override fun invoke(
        previous: UiModel
    ): UiModel {
        return value
    }
}
