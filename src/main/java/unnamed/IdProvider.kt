/*
 * Declares a single read-only Long id for implementers to expose.
 */
package unnamed

interface IdProvider {

    val id: Long
}
