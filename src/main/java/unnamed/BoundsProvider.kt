/*
 * Declares a contract exposing size, height and width dimensions plus a render call.
 */
package unnamed

interface BoundsProvider {
    val size: Int
    val height: Int
    val width: Int
    fun render()

    companion object
}
