/*
 * Builds one Retrofit from CourseFetcher.createRetrofit and uses it for both CourseFetcher and
 * ApiService, so enrolments made through the API show up in the fetcher's course list. Two courses
 * are registered on the server when the test instance is created, one of them paid. JUnit creates
 * a fresh instance, and so a fresh server, for each test. Observables are read with blockingFirst,
 * and Deferred results with await inside runBlocking.
 */
package unnamed

import com.belrelor.android.app.api.model.json.body.CourseResourceUriBody
import com.belrelor.android.app.network.NetworkConfig.ClientErrorCode
import com.belrelor.android.app.network.ServerAddress
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.OkHttpClient
import org.robolectric.RobolectricTestRunner
import standin.server.LobbyData
import standin.server.StandInServer
import standin.server.lobby
import standin.server.sessions

/**
 * The lobby's server calls as the app makes them (CourseFetcher, ApiService.enrollCourse): a join
 * code finds its course, enrolling lists it among the student's courses, 409 and 402 come back as
 * ClientException with their codes, and leaving removes the course.
 */
@RunWith(RobolectricTestRunner::class)
class CourseFetcherTest {
    /**
     * The token is mapped to user id 501, the id the purchase in the paid-course test is recorded
     * for.
     */
    private val server = StandInServer().apply { sessions.accessTokens["ada-token"] = "501" }
    /** Signed with the student's token, as the session's calls are. */
    private val retrofit = CourseFetcher.createRetrofit(ServerAddress(server.start()), OkHttpClient.Builder().addInterceptor(JwtInterceptor { "ada-token" }).build())
    /**
     * GlobalScope is marked as a delicate API, and the opt-in allows handing it to the fetcher.
     */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    private val fetcher = CourseFetcher(retrofit.create(CourseFetcherApi::class.java), GlobalScope)
    private val api = retrofit.create(ApiService::class.java)

    /**
     * add returns the registered course, whose id the tests enrol with.
     */
    private val biology = server.lobby.add(LobbyData.Course("11", "Biology 101", "BIO-101", listOf("Prof. Mendel", "Dr. Franklin")))
    private val chemistry = server.lobby.add(LobbyData.Course("12", "Organic Chemistry", "CHEM-2", paid = true))

    @After
    fun stop() = server.shutdown()

    /**
     * Expects the enrol call to fail, and returns the ClientException's code. If the call
     * succeeds, the error is null and the cast throws, failing the test.
     */
    private fun enrolError(courseId: String): ClientErrorCode? =
        (api.enrollCourse(CourseResourceUriBody(courseId)).blockingSubscribeError() as ClientException).errorCode

    /**
     * materialize turns the first onNext, onError or onComplete into a Notification, whose error
     * is the Throwable, or null for a value or completion.
     */
    private fun <T> io.reactivex.Observable<T>.blockingSubscribeError(): Throwable? = materialize().blockingFirst().error

    @Test
    fun joinByCodeThenListThenLeave() {
        // An unknown code gives an empty list rather than an error.
        assertTrue(fetcher.findCourses("NOPE-1").blockingFirst().isEmpty())
        // The lower-case code still finds BIO-101.
        val found = fetcher.findCourses("bio-101").blockingFirst().single()
        assertEquals("Biology 101", found.baseDetails.name)
        // Teacher names come back joined by a comma and a space.
        assertEquals("Prof. Mendel, Dr. Franklin", found.teacherNames)
        assertEquals("Stand-in University", found.organizationDetails.name)

        api.enrollCourse(CourseResourceUriBody(found.baseDetails.id)).blockingFirst()
        assertEquals(listOf("Biology 101"), runBlocking { fetcher.getAllEnrolledOrOwnedCourses().await() }.map { it.baseDetails.name })
        // Joining again: the server says 409, which the join screen takes as success.
        assertEquals(ClientErrorCode.CONFLICT, enrolError(biology.id))

        runBlocking { fetcher.unenrollFromCourse(found).await() }
        assertTrue(runBlocking { fetcher.getAllEnrolledOrOwnedCourses().await() }.isEmpty())
    }

    @Test
    fun aPaidCourseWantsPaymentUntilBought() {
        assertEquals(ClientErrorCode.PAYMENT_REQUIRED, enrolError(chemistry.id))
        // Records a purchase of the paid course for user 501, after which the same enrol call
        // succeeds.
        server.lobby.buy("501", chemistry.id)
        api.enrollCourse(CourseResourceUriBody(chemistry.id)).blockingFirst()
        assertEquals("Organic Chemistry", runBlocking { fetcher.getAllEnrolledOrOwnedCourses().await() }.single().baseDetails.name)
    }
}
