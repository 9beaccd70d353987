package unnamed

import io.reactivex.Completable
import retrofit2.Response
import retrofit2.http.Url
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The server's account-access calls (Retrofit). */
interface AuthService {
    /**
     * Has the server email [email] a link to reset the account's password; [loggedIn] says the
     * user asks from the settings rather than from the sign-in screen.
     */
    @FormUrlEncoded
    @POST("api/v2/password/recover/")
    fun recoverPassword(@Field("email") email: String, @Field("logged_in") loggedIn: Boolean): Completable

    /**
     * A partner link's login at [url]: the session's tokens come in the th_jwt and th_jwt_refresh
     * headers, the user's name, API key and the page to open in the body.
     */
    @POST
    suspend fun login(@Url url: String): Response<AuthApiResponse>
}

/** Logs in with a partner link's params at the server the link names. */
suspend fun AuthService.login(route: LoginRedirectParams): Response<AuthApiResponse> =
    login(route.serverAddress.getBaseUrl() + "api/v3/aktiv/login/?" + route)
