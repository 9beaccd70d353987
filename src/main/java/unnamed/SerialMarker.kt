/*
 * A marker interface with no members of its own; its implementers are java.io.Serializable.
 */
package unnamed

import java.io.Serializable

interface SerialMarker : Serializable
