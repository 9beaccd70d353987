package unnamed

import com.belrelor.android.app.attendance.models.AttendanceSession
import com.belrelor.android.app.attendance.models.SecureAttendanceRequestPayload
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The attendance endpoints: the session (its attempt limit and whether it is secure), and the
 * student's response to it, read and submitted with the typed code. RetrofitModule creates it.
 */
interface AttendanceApi {
    @GET("api/v3/attendance/{id}/")
    suspend fun getSession(@Path("id") id: String): AttendanceSession

    @GET("api/v3/attendance/{id}/response/")
    suspend fun getResponse(@Path("id") id: String): AttendanceResponse

    @POST("api/v3/attendance/{id}/response/")
    suspend fun submitAttendance(@Path("id") id: String, @Body request: AttendanceResponse): AttendanceResponse

    /** The secure check-in's evidence: this phone's location fix, or the classmates it saw nearby. */
    @POST("api/v3/attendance/{id}/secure/")
    fun submitAttendance(@Path("id") id: String, @Body payload: SecureAttendanceRequestPayload): Single<Response<Void>>
}

/** The same endpoints under the name AttendanceSessionCache uses. */
typealias AttendanceApiService = AttendanceApi
