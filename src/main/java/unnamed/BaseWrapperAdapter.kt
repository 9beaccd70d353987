/*
 * Sealed BaseWrapper subtype whose subclasses always pass anchorsOriginInLayoutNode as true.
 */
package unnamed

sealed class BaseWrapperAdapter : BaseWrapper(anchorsOriginInLayoutNode = true)
