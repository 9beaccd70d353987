/*
 * A unique object, equal only to itself, usable as a marker.
 */
package unnamed

internal val sentinel = Any()
