/*
 * Declares a member extension that reads a Long from a LayoutSnapshot at an offset.
 */
package unnamed

interface LongReader {
    fun LayoutSnapshot.read(offset: Int): Long
}
