/*
 * Declares Retrofit endpoints returning RxJava types: getUser emits the user batch once, and
 * updateUser PUTs a payload for one id and completes without a body.
 */
package unnamed

import com.belrelor.android.app.session.user.models.UserBatch
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import io.reactivex.Completable
import retrofit2.http.PUT

interface UserApi {
    @GET("api/v2/user")
    fun getUser(): Single<UserBatch>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, while getUser's path
     * is relative to the base URL.
     */
    @PUT("/api/v2/user/{id}")
    fun updateUser(
        @Path("id") userId: String,
        @Body updatedUserPayload: UpdateUserPayload
    ): Completable
}
