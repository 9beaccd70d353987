package unnamed

import com.belrelor.android.app.network.ServerAddress
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The login side of a session: exchanges a user's credentials for the session's config (server
 * and tokens) and keeps that config until logout.
 */
interface LoginApi {
    /** Logs in with the given name and password at the given server; fails on wrong credentials. */
    fun login(username: String, secret: String, address: ServerAddress): Single<ServerConfig>

    /** Keeps a config obtained elsewhere (single sign-on) as the session's config. */
    fun saveConfig(config: ServerConfig): Completable

    /** Ends the session at the server (when there is one) and forgets the config. */
    fun logout(): Completable
}
