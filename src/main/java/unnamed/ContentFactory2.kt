/*
 * Returns a new EntitlementManager on each call to create.
 */
package unnamed

class ContentFactory2 {
    fun create(
    ): EntitlementManager {
        return EntitlementManager()
    }
}
