/*
 * Suspending contract where resolveIdentifier reports success or failure through Result.
 */
package unnamed

interface TokenService {
    suspend fun sendToken(token: String)
    suspend fun resolveIdentifier(identifier: String): Result<String>
}
