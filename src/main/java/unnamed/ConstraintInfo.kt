/*
 * Holds a RetryPolicy together with its list of Occurrence values, compared by value.
 */
package unnamed

data class ConstraintInfo(
    val constraint: RetryPolicy, val occurrences: List<Occurrence>
)
