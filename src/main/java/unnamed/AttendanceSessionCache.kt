/*
 * Fetches attendance sessions and their responses from the API service and keeps the latest pair
 * for each id in a state flow that callers can observe or read directly. fetchSession runs both
 * requests at once on the IO dispatcher. It caches the pair only when both succeed and otherwise
 * throws the failure. submitResponse updates the cached response only when a session for that id
 * is already cached.
 */
package unnamed

import com.belrelor.android.app.attendance.models.AttendanceSession
import io.reactivex.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.rxSingle

class AttendanceSessionCache(
    private var apiService: AttendanceApiService,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Map of id to (session, response). Every update swaps in a whole new map, so observers see
     * each change as a new value.
     */
    private val sessionsState =
        MutableStateFlow<Map<String, Pair<AttendanceSession, AttendanceResponse>>>(
            mutableMapOf()
        )

    suspend fun fetchSession(id: String): Pair<AttendanceSession, AttendanceResponse> =
        withContext(ioDispatcher) {
            val sessionDeferred =
                async { SuspendHelpers.runCatching { apiService.getSession(id) } }
            val responseDeferred =
                async { SuspendHelpers.runCatching { apiService.getResponse(id) } }
            val sessionResult = sessionDeferred.await()
            val responseResult = responseDeferred.await()
            if (sessionResult is ContentIdState.Success && responseResult is ContentIdState.Success) {
                val sessionDto = sessionResult.value
                val responseDto = responseResult.value
                // Cached under the id reported by the fetched session
                storeSession(sessionDto.id, sessionDto, responseDto)
                Pair(sessionDto, responseDto)
            } else if (sessionResult is ContentIdState.Failure) {
                throw sessionResult.error
            } else if (responseResult is ContentIdState.Failure) {
                throw responseResult.error
            } else {
                // We don't ever have a loading state...
                throw IllegalStateException("Unexpected state, we shouldn't have loading state here")
            }
        }

    suspend fun fetchResponse(id: String) =
        withContext(ioDispatcher) {
            // Errors come back as a ContentIdState rather than being thrown, and nothing is
            // cached.
            SuspendHelpers.runCatching { apiService.getResponse(id) }
        }

    private suspend fun storeSession(
        id: String,
        session: AttendanceSession,
        response: AttendanceResponse,
    ) {
        val data = Pair(session, response)
        // Copy-on-write loop: it builds a new map from a snapshot and retries if another caller
        // replaced the state in the meantime, so concurrent stores don't drop each other's
        // entries.
        do {
            val oldState = sessionsState.value
            val newState = mutableMapOf<String, Pair<AttendanceSession, AttendanceResponse>>()
            newState.putAll(oldState)
            newState[id] = data
        } while (!sessionsState.compareAndSet(oldState, newState))
    }

    fun sessionFlow(id: String): Single<Pair<AttendanceSession, AttendanceResponse>> {
        // Goes through fetchSession, so a successful emission also updates the cache, and any
        // thrown failure reaches the Single's onError.
        return rxSingle(ioDispatcher) {
            fetchSession(id)
        }
    }

    fun observeSessions() = sessionsState.asStateFlow()

    suspend fun submitResponse(
        id: String,
        request: AttendanceResponse
    ): ContentIdState<AttendanceResponse> {
        val response = SuspendHelpers.runCatching { apiService.submitAttendance(id, request) }

        if (response is ContentIdState.Success) {
            // If the submission was successful then we need to update our saved response
            val session = observeSessions().value[id]
            // With no cached session, the new response is returned but not stored.
            if (session != null) {
                storeSession(id, session.first, response.value)
            }
        }
        return response
    }

    fun responseFlow(id: String): Single<AttendanceResponse> {
        return rxSingle(ioDispatcher) {
            // Skips the cache and the ContentIdState wrapping, so errors go straight to onError.
            apiService.getResponse(id)
        }
    }

    /**
     * Reads the current snapshot without fetching. Returns null until a fetch for that id has
     * succeeded.
     */
    fun getCachedSession(attendanceId: String) =
        sessionsState.value[attendanceId]?.first

    fun getCachedResponse(attendanceId: String) =
        sessionsState.value[attendanceId]?.second
}
