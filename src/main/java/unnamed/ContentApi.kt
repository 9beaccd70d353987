/*
 * Declares Retrofit calls for content access; paths without a leading slash resolve against the
 * Retrofit base URL, and each cip_id argument fills its path placeholder.
 */
package unnamed

import com.belrelor.android.app.repository.textbooks.model.Textbook
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ContentApi {
    @GET("lifetime_access")
    fun getLifetimeAccess(): Single<List<Textbook>>

    /**
     * Unlike the Single-returning calls, this one suspends inside a coroutine and returns no
     * value.
     */
    @POST("lifetime_access/public_code_and_prof_name/")
    suspend fun updatePublicCodeAndProfileName(@Body courseInfo: CourseMappingInfo)

    @GET("content/direct_to_student/cip/{cip_id}")
    fun getDirectToStudentCip(@Path("cip_id") cipId: Int): Single<PurchasedContent>

    @GET("api/global-marketplace/content-item-packs/{cip_id}/")
    fun getContentItemPack(@Path("cip_id") cipId: Int): Single<MarketplacePack>
}
