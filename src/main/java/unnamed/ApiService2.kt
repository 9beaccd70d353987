package unnamed

import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The server's free-trial (paywall bypass) calls (DetailsRepository): a student's trials of a course, and starting one. */
interface ApiService2 {
    @POST("api/v2/users/{user_id}/paywall_bypass/")
    suspend fun fetchDetails(@Path("user_id") userId: String, @Body request: ItemRequest): UserPaywallBypassDetails

    @GET("api/v2/users/{user_id}/paywall_bypass/")
    suspend fun fetchList(@Path("user_id") userId: String, @Query("join_code") joinCode: String): List<UserPaywallBypassDetails>
}

/** The course (by join code) a free trial is asked for. */
data class ItemRequest(@SerializedName("join_code") val courseId: String)
