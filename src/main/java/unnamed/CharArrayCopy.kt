/*
 * Copies chars startIndex until endIndex into destination from destinationOffset via
 * java.lang.String.getChars.
 */
package unnamed

fun String.copyChars(destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    (this as java.lang.String).getChars(
        startIndex,
        endIndex,
        destination,
        destinationOffset
    )
}
