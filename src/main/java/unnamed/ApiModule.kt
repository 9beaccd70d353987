/*
 * Builds the network chain in steps. A Gson with deserializers for TestDetails and TestSchedule
 * becomes a converter factory, which is added to a Retrofit.Builder before buildRetrofit sets the
 * server base URL and builds it. createApi turns the Retrofit into EndpointApi, which feeds a
 * TestRepository with io and ui schedulers, and that repository is wrapped as a TestResultSource.
 */
package unnamed

import io.reactivex.Scheduler
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.secure_test.details.endpoint.TestDetailsDeserializer
import com.belrelor.android.app.secure_test.details.endpoint.TestScheduleDeserializer

class ApiModule {

    fun createApi(retrofit: Retrofit): EndpointApi {
        return retrofit.create(EndpointApi::class.java)
    }

    fun createGson(): Gson {
        val gsonBuilder = GsonBuilder()
        // Gson matches these adapters on the exact class, so subclasses of TestDetails or
        // TestSchedule do not go through them.
        gsonBuilder.registerTypeAdapter(TestDetails::class.java, TestDetailsDeserializer())
        gsonBuilder.registerTypeAdapter(TestSchedule::class.java, TestScheduleDeserializer())
        return gsonBuilder.create()
    }

    fun createConverterFactory(gson: Gson): GsonConverterFactory {
        return GsonConverterFactory.create(gson)
    }

    fun addConverterFactory6(builder: Retrofit.Builder, gsonConverterFactory: GsonConverterFactory): Retrofit.Builder {
        return builder.addConverterFactory(gsonConverterFactory)
    }

    /**
     * Converter factories must already be on the builder when this is called, and Retrofit rejects
     * a base URL whose path does not end in a slash.
     */
    fun buildRetrofit(
        address: ServerAddress,
        builder: Retrofit.Builder
    ): Retrofit {
        return builder
            .baseUrl(address.baseUrl)
            .build()
    }

    fun provideEndpointFetcher(
        api: EndpointApi,
        ioScheduler: Scheduler,
        uiScheduler: Scheduler
    ): TestRepository {
        return TestRepository(api, ioScheduler, uiScheduler)
    }

    fun provideRepository(endpointFetcher: TestRepository): TestResultSource {
        return EndpointFetcherImpl(endpointFetcher)
    }

    companion object
}
