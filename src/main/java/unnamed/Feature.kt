package unnamed

/** A presenter or screen part that is started and stopped with its host: the app's name for a Startable. */
typealias Feature = Startable
