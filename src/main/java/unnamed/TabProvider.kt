/*
 * Exposes one Tab, which implementers supply as a read-only property.
 */
package unnamed

interface TabProvider {
    val tab: Tab
}
