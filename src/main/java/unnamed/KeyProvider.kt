/*
 * Declares a source of string keys, held as a set without duplicates.
 */
package unnamed

interface KeyProvider {
    val keys: Set<String>
}
