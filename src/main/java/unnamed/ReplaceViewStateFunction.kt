package unnamed

// Ignores the current value and yields the captured one.
class ReplaceViewStateFunction(
    private val value: ViewState
) : (ViewState) -> ViewState {
    /**
     * Applying this repeatedly gives the same result as once, since previous is unused.
     */
    override fun invoke(
        previous: ViewState
    ): ViewState {
        return value
    }
}
