/*
 * Default handling for a context menu: it only sets the status to Closed.
 */
package unnamed

fun ContextMenuState.applyDefaultAction() {
    setStatus(ContextMenuState.Status.Closed)
}
