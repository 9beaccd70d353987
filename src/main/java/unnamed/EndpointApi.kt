package unnamed

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/** The secure test endpoints: a test's details (status, proctoring) and its schedule. */
interface EndpointApi {
    @GET("api/v3/test/{id}/")
    fun getTestDetails(@Path("id") testId: String): Observable<TestDetails>

    @GET("api/v3/test/{id}/schedule/")
    fun getTestSchedule(@Path("id") testId: String): Observable<TestSchedule>
}
