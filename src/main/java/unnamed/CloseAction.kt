/*
 * A private singleton OnStopListener whose dispose simply calls onRefresh on its receiver.
 */
package unnamed

private object CloseAction : OnStopListener {
    override fun Refreshable.dispose() {
        onRefresh()
    }
}
