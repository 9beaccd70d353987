package unnamed

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The session endpoints of the app's server (JWT): a password login answers the session's tokens
 * (th_jwt and th_jwt_refresh); logout deregisters the refresh token.
 */
interface JwtApiService {
    @POST("api/v2/jwt/login")
    fun login(@Body request: PasswordLoginRequest): Single<AuthToken>

    /** A new access token for the refresh token of the session. */
    @POST("api/v2/jwt/refresh")
    fun refreshJwt(@Body request: RefreshRequest): Single<AuthRequest>

    @POST("api/v2/jwt/logout")
    fun logout(@Body request: LogoutRequest): Completable
}

/** A password login: the name the user logs in with and the password. */
data class PasswordLoginRequest(val username: String, val password: String)

/** Deregisters the given refresh token. */
data class LogoutRequest(val refresh: String)
