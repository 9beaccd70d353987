package unnamed

/**
 * Simple name of [FirstNameUpdater].
 */
val simpleName: String = FirstNameUpdater::class.simpleName!!
