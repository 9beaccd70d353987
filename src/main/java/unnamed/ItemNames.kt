package unnamed

/** Maps the items to a list of their [NamedItem.name]s. */
internal fun List<NamedItem>.toNames() = map { it.name }
