/*
 * Pairs a versioned value with a hash recorded earlier, so that a later change to the value can be
 * detected.
 */
package unnamed

internal class VersionedImmutableValue<T : Any>(
    val value: T,
    private val hashCode: Int,
    version: Int
) : Versioned<T>(version) {

    fun validateImmutable() {
        // A changed hash throws IllegalStateException with this message.
        check(value.hashCode() == hashCode) {
            "Data in DataStore was mutated but DataStore is only compatible with Immutable types."
        }
    }
}
