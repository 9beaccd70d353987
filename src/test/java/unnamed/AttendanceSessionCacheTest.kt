/*
 * Drives AttendanceSessionCache against StandInServer through a Retrofit stack built from
 * RetrofitModule's own factory methods, so the Gson deserializer and converter are the ones the
 * module makes. Each test opens a session on the server, fetches it, and submits codes. Results
 * come back as ContentIdState, read with valueOrNull on success or cast to Failure on error. The
 * cache keeps the last accepted response per attendance id, which getCachedResponse returns.
 */
package unnamed

import com.belrelor.android.app.network.ServerAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.belrelor.android.app.attendance.secure.ui.AttendanceResult
import org.junit.runner.RunWith
import okhttp3.OkHttpClient
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import standin.server.AttendanceData
import standin.server.StandInServer
import standin.server.attendance
import standin.server.sessions

/**
 * Typing the attendance code: the session and the response are fetched through the attendance
 * Retrofit module the app builds, and the code goes to the server, which compares it.
 */
@RunWith(RobolectricTestRunner::class)
class AttendanceSessionCacheTest {
    /**
     * The server maps the token the interceptor sends to user id 501, so every signed call acts as
     * that student.
     */
    private val server = StandInServer().apply { sessions.accessTokens["ada-token"] = "501" }
    private val module = RetrofitModule()

    /**
     * Each call starts the server and builds a fresh client, Retrofit and cache, and each test
     * calls it once after opening its session.
     */
    private fun cache(): AttendanceSessionCache {
        val gson = module.createGson(module.createAttendanceSessionDeserializer())
        // signed with the student's token, as the course's calls are
        val client = OkHttpClient.Builder().addInterceptor(JwtInterceptor { "ada-token" }).build()
        // The converter factory comes from the Gson that carries the attendance-session
        // deserializer, so session JSON is parsed through it.
        val builder = module.addConverterFactory(Retrofit.Builder().client(client), module.createConverterFactory(gson))
        val api = module.createApi(module.createRetrofit(ServerAddress(server.start()), builder))
        return AttendanceSessionCache(api, IoDispatcher.of(Dispatchers.IO))
    }

    /**
     * runBlocking waits for the suspending submit and returns its ContentIdState.
     */
    private fun submit(cache: AttendanceSessionCache, code: String) = runBlocking {
        cache.submitResponse("41", AttendanceResponse.Builder().setAttendanceId("41").setAttendanceCode(code).build())
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun typedCodeMarksPresent() {
        server.attendance.open(AttendanceData.Session("41", code = "2718", title = "Lecture 3"))
        val cache = cache()
        val (session, response) = runBlocking { cache.fetchSession("41") }
        assertEquals("Lecture 3", session.title)
        assertEquals(0, response.attemptCount)

        val answer = submit(cache, "2718").valueOrNull()!!
        assertTrue(answer.isAttendanceCodeCorrect)
        assertEquals(AttendanceResult.PRESENT, answer.attendanceResult)
        assertEquals(answer, cache.getCachedResponse("41"))
    }

    @Test
    fun wrongCodesUseUpTheAttemptsAndAClosedSessionRefuses() {
        // With attemptLimit 2, the first wrong code leaves the result UNKNOWN and the second makes
        // it ABSENT. A third submission, even with the right code, is refused with HTTP 405.
        server.attendance.open(AttendanceData.Session("41", code = "2718", attemptLimit = 2))
        val cache = cache()
        runBlocking { cache.fetchSession("41") }

        val first = submit(cache, "1111").valueOrNull()!!
        assertFalse(first.isAttendanceCodeCorrect)
        assertEquals(AttendanceResult.UNKNOWN, first.attendanceResult)
        assertEquals(AttendanceResult.ABSENT, submit(cache, "2222").valueOrNull()!!.attendanceResult)
        // A refusal comes back as Failure wrapping Retrofit's HttpException, whose code() is the
        // HTTP status.
        val refused = submit(cache, "2718") as ContentIdState.Failure
        assertEquals(405, (refused.error as HttpException).code())
        // The cache keeps the last accepted response.
        assertEquals(2, cache.getCachedResponse("41")!!.attemptCount)

        // A session opened with open = false refuses any submission, even one with no code set.
        server.attendance.open(AttendanceData.Session("42", code = "1", open = false))
        assertTrue(runBlocking { cache.submitResponse("42", AttendanceResponse.Builder().setAttendanceId("42").build()) } is ContentIdState.Failure)
    }
}
