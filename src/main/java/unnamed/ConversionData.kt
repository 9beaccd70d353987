/*
 * Immutable holder of three optional strings, each defaulting to null.
 */
package unnamed

data class ConversionData(
    val conversionSendId: String? = null,
    val conversionMetadata: String? = null,
    val lastReceivedMetadata: String? = null
)
