package unnamed

internal class BackHandlerDisposable(private val state: BackHandlerState) : Disposable3 {
    /**
     * Calls remove on the shared state, undoing the addCallback made in the effect.
     */
    override fun dispose() = state.remove()
}
