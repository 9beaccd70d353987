/*
 * A marker interface with one shared default instance.
 */
package unnamed

interface EmptyMarker3 {
    object Default : EmptyMarker3
}
