package unnamed

import io.reactivex.Single as Observable
import retrofit2.http.GET as Endpoint

interface ServerTimeApi {
    /**
     * The server time comes back as an Observable stream of responses rather than a direct value.
     */
    @Endpoint("server_time")
    fun getServerTime(): Observable<ServerTimeResponse>
}
