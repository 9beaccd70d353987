/*
 * Fetches the logged-in user from the server named in a ServerConfig and keeps the last one
 * fetched in user until clear(). fetchUser first checks for a server and an access token, failing
 * the returned Single with SessionException when either is missing. Otherwise it builds a Retrofit
 * client for that server whose Gson reads UserBatch through UserBatchDeserializer. It then calls
 * the user endpoint with a Bearer header and takes the batch's first user.
 */
package unnamed

import com.belrelor.android.app.session.user.deserializers.CourseMemberUserSubscriptionDetailsDeserializer
import com.belrelor.android.app.session.user.deserializers.CourseOwnerUserSubscriptionDetailsDeserializer
import com.belrelor.android.app.session.user.deserializers.UserBaseDetailsDeserializer
import com.belrelor.android.app.session.user.deserializers.UserBatchDeserializer
import com.belrelor.android.app.session.user.deserializers.UserDeserializer
import com.belrelor.android.app.session.user.deserializers.UserOrganizationDetailsDeserializer
import com.belrelor.android.app.session.user.models.User
import com.belrelor.android.app.session.user.models.UserBatch
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The logged-in user's data from the server: the user a session is made for (the one the
 * session's token belongs to), kept until the session ends.
 */
class ServerSessionRepository(private val client: OkHttpClient = OkHttpClient()) : SessionRepository {

    /** The user endpoint (UserApi's) as the repository calls it, with the session's token. */
    interface CurrentUserApi {
        @GET("api/v2/user")
        fun getUser(@Header("Authorization") authorization: String): Single<UserBatch>
    }

    /**
     * Volatile so that a user written in the Rx success callback is seen by readers on other
     * threads.
     */
    @Volatile
    var user: User? = null
        private set

    override fun fetchUser(loginOrUserId: String, config: ServerConfig): Single<User> {
        val address = config.serverAddress ?: return Single.error(SessionException("no server to fetch the user from"))
        val token = config.jwt?.accessToken()?.token ?: return Single.error(SessionException("not logged in"))
        val users = UserDeserializer(
            UserBaseDetailsDeserializer(),
            UserOrganizationDetailsDeserializer(),
            CourseMemberUserSubscriptionDetailsDeserializer(),
            CourseOwnerUserSubscriptionDetailsDeserializer()
        )
        // A new Retrofit and Gson are built on every call, so the base URL always follows the
        // server of the config that was passed in.
        val api = Retrofit.Builder()
            .baseUrl(address.getBaseUrl())
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(
                GsonBuilder().registerTypeAdapter(UserBatch::class.java, UserBatchDeserializer(users)).create()
            ))
            .build()
            .create(CurrentUserApi::class.java)
        // An empty batch fails the Single with SessionException instead of emitting null. user is
        // set only after a user is found, so a failed fetch leaves the previous user in place.
        return api.getUser("Bearer $token")
            .map { batch -> batch.users.firstOrNull() ?: throw SessionException("the server knows no user for this login") }
            .doOnSuccess { user = it }
    }

    /**
     * Deferred: user stays set until the returned Completable is subscribed.
     */
    override fun clear(): Completable = Completable.fromAction { user = null }
}
