package unnamed

/** Recorded when a dialog is asked for while no activity can show it. */
class DialogException(message: String) : IllegalStateException(message)
