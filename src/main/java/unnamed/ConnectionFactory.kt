package unnamed

import androidx.compose.ui.node.DelegatableNode

internal fun createConnection(
    connection: AnchorState,
    dispatcher: Dispatcher
): DelegatableNode {
    // Callers receive only the DelegatableNode type, not the ConnectionImpl behind it.
    return ConnectionImpl(connection, dispatcher)
}
