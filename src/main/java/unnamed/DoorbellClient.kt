/*
 * Builds a fresh Retrofit ApplicationSubmitApi on every getApi call, using RxJava2 call adapters.
 */
package unnamed

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit

class DoorbellClient {
    private val baseUrl = "https://doorbell.io/"

    fun getApi(): ApplicationSubmitApi {
        val retrofitClient = Retrofit
            .Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ResponseConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        return retrofitClient.create(ApplicationSubmitApi::class.java)
    }

    companion object
}
