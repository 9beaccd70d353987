/*
 * Holds two shared ActionCode constants, built from 0 and 9.
 */
package unnamed

object ActionCodes {
    val defaultAction = ActionCode(0)

    val symbolsAction = ActionCode(9)
}
