/*
 * Retrofit declaration for submitting a DoorbellRequest as the body of a POST to one application.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApplicationSubmitApi {
    /**
     * appId fills the path segment and key becomes a query parameter.
     */
    @POST("/api/applications/{appId}/submit")
    suspend fun submitApplication(
        @Path("appId") appId: String,
        @Query("key") key: String,
        @Body doorbellRequest: DoorbellRequest,
    ): Response<String>
}
