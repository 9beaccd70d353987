/*
 * Derives a session identifier as the SHA-512 hex digest of the server base URL and the user id,
 * joined by a hyphen.
 */
package unnamed

import java.math.BigInteger
import java.security.MessageDigest

class SessionHasher {
    private fun sha512Hex(value: String): String {
        val digest = MessageDigest.getInstance("SHA-512")
        val hash = digest.digest(value.toByteArray())
        val bigInt = BigInteger(1, hash)
        // BigInteger drops leading zeros, so padding to 128 hex digits restores the fixed 64-byte
        // length.
        return bigInt.toString(16).padStart(128, '0')
    }

    fun computeSessionHash(userSession: UserSession): String {
        val user = userSession.user
        val config = userSession.serverConfig
        return sha512Hex("${config.server().baseUrl}-${user.baseDetails.id}")
    }
}
