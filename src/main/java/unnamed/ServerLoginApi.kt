package unnamed

import com.belrelor.android.app.jwt.network.deserializers.JWTAccessTokenDeserializer
import com.belrelor.android.app.jwt.network.deserializers.JWTAuthTokenDeserializer
import com.google.gson.JsonParser
import com.belrelor.android.app.network.ServerAddress
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Logs in at the server the user chose (JwtApiService): the password login answers the session's
 * tokens, kept with the server as the session's config until logout. A refused login (4xx) fails
 * with [SessionException], which the session manager passes on without cleaning up.
 */
class ServerLoginApi(
    private val config: ValueStore<ServerConfig>,
    private val client: OkHttpClient = OkHttpClient(),
    /** The developer override of the tokens' expiry, which the session's screens switch off. */
    val jwtOverride: JwtOverride = JwtOverride(Clock()),
    private val tokens: AuthTokenFactory = AuthTokenFactory(TokenDecoderImpl(), jwtOverride, Clock4()),
) : LoginApi {

    private fun api(address: ServerAddress, client: OkHttpClient = this.client): JwtApiService =
        retrofit(address, client).create(JwtApiService::class.java)

    /**
     * The course token endpoint at the session's server, signed with the session's [token]; a
     * refused call fails with [ApiException].
     */
    fun courseJwtApi(address: ServerAddress, token: () -> String?): OrgSearchAndCourseJwtApi =
        retrofit(address, client.newBuilder().addInterceptor(JwtInterceptor(token)).addInterceptor(refusals).build())
            .create(OrgSearchAndCourseJwtApi::class.java)

    private fun retrofit(address: ServerAddress, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(address.getBaseUrl())
        .client(client)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(
            GsonBuilder().registerTypeAdapter(AuthToken::class.java, JWTAuthTokenDeserializer(tokens))
                .registerTypeAdapter(AuthRequest::class.java, JWTAccessTokenDeserializer(TokenDecoderImpl(), jwtOverride, Clock4())).create()
        ))
        .build()

    /**
     * The session's token endpoints at its server, for the token refresh: a refused call fails
     * with [ApiException], carrying the status and the server's message.
     */
    fun jwtApi(address: ServerAddress): JwtApiService = api(address, client.newBuilder().addInterceptor(refusals).build())

    override fun login(username: String, secret: String, address: ServerAddress): Single<ServerConfig> =
        api(address).login(PasswordLoginRequest(username, secret))
            .onErrorResumeNext { error: Throwable ->
                val code = (error as? retrofit2.HttpException)?.code()
                Single.error(if (code != null && code in 400..499) SessionException("login refused ($code)", error) else error)
            }
            .map { token -> ServerConfig(address, token) }
            .doOnSuccess { config.setValue(it) }

    companion object {
        /** Fails each refused call with [ApiException], carrying the status and the server's message. */
        val refusals = okhttp3.Interceptor { chain ->
            val response = chain.proceed(chain.request())
            if (response.isSuccessful) return@Interceptor response
            val body = response.body?.string().orEmpty()
            val message = runCatching { JsonParser.parseString(body).asJsonObject.get("error")?.asString }.getOrNull()
            throw ApiException(response.code, chain.request().url.toString(), body, message)
        }
    }

    override fun saveConfig(config: ServerConfig): Completable = Completable.fromAction { this.config.setValue(config) }

    /** Deregisters the refresh token at the server when there is one, then forgets the config. */
    override fun logout(): Completable = Completable.defer {
        val current = config.getValue()
        val address = current?.serverAddress
        val refresh = current?.jwt?.refreshToken().orEmpty()
        val remote = if (address != null && refresh.isNotEmpty()) {
            api(address).logout(LogoutRequest(refresh)).onErrorComplete()
        } else {
            Completable.complete()
        }
        remote.andThen(Completable.fromAction { config.clear() })
    }
}
