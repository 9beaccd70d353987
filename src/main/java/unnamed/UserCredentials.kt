/*
 * Holds a username and password compared by value: two instances are equal when both strings match
 * and the runtime class is the same.
 */
package unnamed

internal class UserCredentials(val username: String, val password: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (javaClass != other?.javaClass)
            return false
        other as UserCredentials
        if (username != other.username)
            return false
        return password == other.password
    }

    override fun hashCode(): Int =
        username.hashCode() * 31 + password.hashCode()
}
