/*
 * Pairs two nullable values into one key that is equal to another exactly when both sides are
 * equal, and hashes both sides together.
 */
package unnamed

class JoinedKey(
    private val left: Any?,
    private val right: Any?,
) {
    /**
     * Enums hash by ordinal, which stays fixed between runs, unlike their identity-based default
     * hash.
     */
    private fun hashOf(value: Any?): Int =
        when (value) {
            null -> 0
            is Enum<*> -> value.ordinal
            else -> value.hashCode()
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinedKey) return false

        if (left != other.left) return false
        if (right != other.right) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hashOf(left)
        result = 31 * result + hashOf(right)
        return result
    }

    override fun toString(): String = "JoinedKey(left=$left, right=$right)"
}
