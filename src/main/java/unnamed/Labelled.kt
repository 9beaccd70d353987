package unnamed

/**
 * Provides a text label.
 */
interface Labelled {
    /**
     * Read-only here; implementations may compute it or store it.
     */
    val label: String
}
