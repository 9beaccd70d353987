/*
 * Sealed base type carrying an integer version, with a non-null type parameter.
 */
package unnamed

sealed class Versioned<T : Any>(val version: Int)
