package unnamed

import io.reactivex.Single
import retrofit2.http.GET

interface ServerTimeApi {
    /**
     * The server time comes back as a Single of its response rather than a direct value.
     */
    @GET("server_time")
    fun getServerTime(): Single<ServerTimeResponse>
}
