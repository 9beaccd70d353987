/*
 * Lets an implementing type expose a single Long timestamp to readers.
 */
package unnamed

interface TimestampValue {
    val timestamp: Long
}
