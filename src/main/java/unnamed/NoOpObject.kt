/*
 * Declares an internal singleton with no members or state.
 */
package unnamed

internal object NoOpObject
