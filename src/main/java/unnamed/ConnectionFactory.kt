package unnamed

internal fun createConnection(
    connection: AnchorState,
    dispatcher: Dispatcher
): BaseItemMarker {
    // Callers receive only the BaseItemMarker type, not the ConnectionImpl behind it.
    return ConnectionImpl(connection, dispatcher)
}
