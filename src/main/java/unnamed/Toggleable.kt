/*
 * Exposes one read-only flag telling whether the implementer is enabled.
 */
package unnamed

interface Toggleable {
    val isEnabled: Boolean
}
