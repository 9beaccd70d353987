package unnamed

import io.reactivex.Completable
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
}
