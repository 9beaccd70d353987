/*
 * Declares an internal marker class that public inline functions may still reference.
 */
package unnamed

@PublishedApi
internal class PublishedApiMarker
