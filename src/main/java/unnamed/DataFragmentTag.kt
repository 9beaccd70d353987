/*
 * Exposes DataFragment's simple class name as a shared tag string.
 */
package unnamed

val DATA_FRAGMENT_TAG: String = DataFragment::class.java.simpleName
