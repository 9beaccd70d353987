package unnamed

private val defaultColorEasing: kt0 = Nb0(0.1f, 0.1f, 0.0f, 1.0f)

/**
 * Every access returns the same shared instance.
 */
val defaultColor: kt0
    get() = defaultColorEasing
