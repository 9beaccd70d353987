/*
 * Builds a NotificationNpsApi client from the supplied builder, using a converter made from a
 * default Gson instance and the server address's base URL.
 */
package unnamed

import com.belrelor.android.app.network.ServerAddress

class ApiServiceFactory2 {
    fun createApiService(
        address: ServerAddress,
        retrofitBuilder: RetrofitBuilder,
    ): NotificationNpsApi {

        return retrofitBuilder
            .addConverterFactory(GsonConverters.create(
                com.google.gson.GsonBuilder()
                    .create()
            ))
            .baseUrl(address.baseUrl)
            .build()
            .create(NotificationNpsApi::class.java)
    }
}
