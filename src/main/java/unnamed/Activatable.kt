package unnamed

/**
 * Pairs a scope with whether the object is currently active.
 */
interface Activatable {
    val scope: zK1
    val isActive: Boolean
}
