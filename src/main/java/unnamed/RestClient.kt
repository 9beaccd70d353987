package unnamed

import retrofit2.Retrofit

/** Retrofit under the name the file screen builds its file api with: RestClient.Builder(). */
object RestClient {
    @Suppress("FunctionName")
    fun Builder(): Retrofit.Builder = Retrofit.Builder()
}
