package unnamed

import io.reactivex.Completable

/**
 * Keeps the session's credentials (its server and tokens): a refreshed token is saved into the
 * running session, and credentials that can no longer be refreshed are discarded, which ends the
 * session.
 */
interface JwtManager {
    fun saveCredentials(credentials: ServerConfig): Completable

    fun clearCredentials(): Completable
}
