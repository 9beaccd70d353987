/*
 * Provides the objects for server time sync in dependency order. These are a Gson with a
 * ZonedDateTime adapter, a converter factory built from it, a Retrofit builder with that factory,
 * a Retrofit bound to the server base URL, the ServerTimeApi, and finally ServerClockSync.
 */
package unnamed

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.util.common.ZonedDateTimeTypeAdapter
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

class ServerTimeModule {

    companion object {
        /**
         * 30 minutes, or 1,800,000 ms, used both for the backoff tracker and for ServerClockSync.
         */
        private val maxBackoffMillis = TimeUnit.MINUTES.toMillis(30)
    }

    fun createBackoffTracker(mathUtil: RandomSource): BackoffTracker =
        BackoffTracker(2.0, TimeUnit.SECONDS.toMillis(1), maxBackoffMillis, 5, mathUtil)

    fun createGson(zonedDateTimeTypeAdapter: ZonedDateTimeTypeAdapter): Gson = GsonBuilder().apply {
        registerTypeAdapter(ZonedDateTime::class.java, zonedDateTimeTypeAdapter)
    }.create()

    fun createGsonConverterFactory(gson: Gson): GsonConverterFactory = GsonConverterFactory.create(gson)

    /**
     * Must be applied before buildRetrofit, since build() fixes the builder's converter list.
     */
    fun addGsonConverterFactory(builder: Retrofit.Builder, gsonConverterFactory: GsonConverterFactory): Retrofit.Builder =
        builder.addConverterFactory(gsonConverterFactory)

    fun buildRetrofit(address: ServerAddress, builder: Retrofit.Builder): Retrofit =
        builder.baseUrl(address.baseUrl).build()

    fun createServerTimeApi(retrofit: Retrofit): ServerTimeApi = retrofit.create(ServerTimeApi::class.java)

    /**
     * Takes its attempt limit from ValidationDefaults.quaternary and shares maxBackoffMillis with
     * createBackoffTracker.
     */
    fun createServerTimeRepository(
        serverTimeApi: ServerTimeApi, ioDispatcher: IoDispatcher, backoffTracker: BackoffTracker,
        clock: Clock, metricManager: MetricManager
    ): ServerClockSync =
        ServerClockSync(
            serverTimeApi = serverTimeApi, ioDispatcher = ioDispatcher,
            maxAttemptCount = ValidationDefaults.quaternary, maxBackoffMillis = maxBackoffMillis,
            backoffTracker = backoffTracker, clock = clock, metricManager = metricManager
        )
}
