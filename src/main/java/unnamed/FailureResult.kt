/*
 * Holds the final exception and passes Int.MAX_VALUE and null to Versioned.
 */
package unnamed

internal class FailureResult<T>(
    val finalException: Throwable,
) : Versioned<T>(Int.MAX_VALUE, null)
