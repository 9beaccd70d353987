/*
 * Holds a name, a properties object and size flags for a custom view. Equality and hashing depend
 * on the properties alone.
 */
package unnamed

internal class AirshipCustomViewArguments(
    val name: String,
    private val properties: com.urbanairship.json.c,
    val sizeInfo: SizeInfo
) {
    override fun equals(other: Any?) : Boolean {  if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AirshipCustomViewArguments

        // Two instances with different names or size info still compare equal when their
        // properties match.
        return !(properties != other.properties)
    }

    override fun hashCode() : Int {
        return properties.hashCode()
    }

    class SizeInfo(
        private val isAutoHeight: Boolean,
        private val isAutoWidth: Boolean
    ) {
        override fun toString() = "SizeInfo(isAutoHeight=$isAutoHeight, isAutoWidth=$isAutoWidth)"
    }
}
