/*
 * Lets an implementer turn itself into a string-keyed map; key is optional.
 */
package unnamed

interface MapSource {
    fun toMap(
        key: String? = null
    ): Map<String, Any>
}
