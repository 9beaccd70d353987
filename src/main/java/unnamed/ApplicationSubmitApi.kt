package unnamed

import retrofit2.Response as pt2
import retrofit2.http.Body as Hx
import retrofit2.http.POST as nX1
import retrofit2.http.Path as w12
import retrofit2.http.Query as Cg2

interface ApplicationSubmitApi {
    /**
     * The path's {appId} placeholder matches the appId parameter's annotation value.
     */
    @nX1("/api/applications/{appId}/submit")
    suspend fun submitApplication(
        @w12("appId") appId: String,
        @Cg2("key") key: String,
        @Hx doorbellRequest: DoorbellRequest,
    ): pt2<String>
}
