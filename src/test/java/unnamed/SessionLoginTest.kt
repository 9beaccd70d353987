package unnamed

import com.belrelor.android.app.network.ServerAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.SessionData
import standin.server.StandInServer
import standin.server.sessions

/**
 * Logging in as the session manager does it (LoginApi, then SessionRepository.fetchUser with the
 * login's config): the password is checked by the server, the tokens are kept as the session's
 * config, the user comes from the token, and logout deregisters the refresh token.
 */
@RunWith(RobolectricTestRunner::class)
class SessionLoginTest {
    private val server = StandInServer()
    private val address = ServerAddress(server.start())
    /**
     * This store is the state that login and logout share: a successful login puts its config
     * here, and logout sets it back to null.
     */
    private val config = ValueStore<ServerConfig>()
    private val loginApi = ServerLoginApi(config)
    private val users = ServerSessionRepository()

    init {
        server.sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com", firstName = "Ada", lastName = "Byron"))
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun loginFetchesTheUserOfItsTokenThenLogoutForgetsIt() {
        // "Ada" is given while the account's name is "ada", and the login still succeeds.
        val login = loginApi.login("Ada", "lovelace", address).blockingGet()
        assertEquals(address, login.serverAddress)
        assertEquals("501", login.jwt?.accessToken()?.userId)
        assertEquals(login, config.getValue())

        val user = users.fetchUser("ada", login).blockingGet()
        assertEquals("501", user.baseDetails.id)
        // The label joins the account's first and last names, so "Ada" and "Byron" give "Ada
        // Byron".
        assertEquals("Ada Byron", UserSession.Builder().setUser(user).setConfig(login).build().getUserInfo().getLabel().value)

        loginApi.logout().blockingAwait()
        assertNull(config.getValue())
        assertTrue(server.sessions.refreshTokens.isEmpty())
    }

    @Test
    fun aWrongPasswordOrUnknownNameIsRefused() {
        // Both failures arrive as a SessionException error of the Single rather than as a thrown
        // exception.
        val wrong = loginApi.login("ada", "babbage", address).blockingGetError()
        assertTrue(wrong is SessionException)
        assertTrue(loginApi.login("charles", "lovelace", address).blockingGetError() is SessionException)
        assertNull(config.getValue())
    }

    /**
     * materialize turns an error into a notification, so blockingGet returns the Throwable instead
     * of throwing it, and returns null when the Single succeeds.
     */
    private fun <T> io.reactivex.Single<T>.blockingGetError(): Throwable? = materialize().blockingGet().error
}
