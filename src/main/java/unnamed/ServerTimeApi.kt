package unnamed

import io.reactivex.Single
import retrofit2.http.GET

interface ServerTimeApi {
    /**
     * The server time comes back as an Single stream of responses rather than a direct value.
     */
    @GET("server_time")
    fun getServerTime(): Single<ServerTimeResponse>
}
