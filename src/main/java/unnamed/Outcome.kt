/*
 * Declares a sealed outcome type, extending BaseOutcome, with an Empty singleton case.
 */
package unnamed

sealed class Outcome : BaseOutcome() {
    object Empty : Outcome()
}
