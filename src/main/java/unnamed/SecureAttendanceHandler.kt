/*
 * Submits an attendance code for a session and turns the repository's answer into a new
 * AttendanceState. submitCodeAsFlow wraps submitCode in an Rx Single. submitCode builds the
 * request, logs the attempt and calls the repository on the IO dispatcher. On success,
 * handleResult logs the submission, derives the next state and stores it in the mutable state
 * field for later calls. A Failure from the repository comes back as SubmitResult.Error, not as an
 * error on the Single.
 */
package unnamed

import com.belrelor.android.app.attendance.AttendanceAnalyticsUseCase.AttendanceCodeSource
import com.belrelor.android.app.attendance.models.AttendanceSession
import com.belrelor.android.app.attendance.secure.ui.AttendanceResult
import com.belrelor.android.app.attendance.secure.ui.AttendanceResultReason
import com.belrelor.android.app.attendance.secure.ui.AttendanceState
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext

/**
 * Handles submitting attendance codes.
 *
 * Submitting a code executes the repository call and does any additional
 * state changes and logging.
 */
class SecureAttendanceHandler(
    private val attendanceSession: AttendanceSession,
    private val metricManager: MetricManager,
    private val ioDispatcher: IoDispatcher,
    private val isHybridAttendance: Boolean,
    private var state: AttendanceState,
    private val attendanceRepo: AttendanceSessionCache
) {
    /**
     * Result emitted by the Single. Success carries the server response and the state derived from
     * it; Error carries the repository's failure.
     */
    sealed class SubmitResult {
        data class Success(
            val attendanceResponse: AttendanceResponse,
            val newState: AttendanceState
        ) : SubmitResult() {
            /** The response and state under the names the presenter (Java) reads them by. */
            val response: AttendanceResponse get() = attendanceResponse
            val state: AttendanceState get() = newState
        }
        data class Error(val error: Throwable) : SubmitResult()
    }

    /**
     * Takes the id and isSecure of the state given at construction; later reassignments of state
     * do not change it.
     */
    private val analytics = AttendanceMetrics(metricManager, state.id, state.isSecure)

    private fun buildAttendanceRequest(
        code: String,
        isAttendingFromClassChecked: Boolean,
        isNotAttendingFromClassChecked: Boolean,
    ): AttendanceResponse {

        // Set only for hybrid sessions. If attending is checked the value is true, even when
        // not-attending is also checked; if only not-attending is checked it is false; if neither
        // is checked it is null.
        val inPersonAttendance = if (isHybridAttendance) {
            when {
                isAttendingFromClassChecked -> true
                isNotAttendingFromClassChecked -> false
                else -> null
            }
        } else {
            null
        }

        return AttendanceResponse.Builder()
            .setAttendanceId(state.id)
            .setAttendanceCode(code)
            .setInPersonAttendance(inPersonAttendance)
            .build()
    }

    private fun handleResult(
        code: String,
        data: AttendanceResponse,
        source: AttendanceCodeSource
    ): SubmitResult {
        // Both events are logged before any grading decision, so they are recorded whatever state
        // follows.
        trackSubmissionStarted(isSecureAttendance = isSecureAttendance, source)

        trackCodeSubmission(
                code,
                data.isAttendanceCodeCorrect, isAttemptLimitReached(data), source
        )

        // By default the new state just carries the server's attendanceResult.
        var newState = state.toBuilder().setResult(data.attendanceResult).build()
        val isCorrect = data.isAttendanceCodeCorrect

        // The server result is overridden only while no grade is known yet. Example: in a
        // non-secure session, a correct code gives PRESENT. A wrong code with attemptCount 3
        // against a limit of 3 gives ABSENT with INCORRECT_CODE. A correct code in a secure
        // session keeps the server's result.
        if (state.attendanceStatus == AttendanceResult.UNKNOWN) {
            if (!isCorrect && isAttemptLimitReached(data)) {
                // If we have tried too many times, get graded absent
                newState = state.toBuilder()
                    .setResult(AttendanceResult.ABSENT)
                    .setReason(AttendanceResultReason.INCORRECT_CODE)
                    .build()
                trackAbsentIncorrectCode(source)
            } else if (isCorrect && !isSecureAttendance) {
                // If attendance is not secure, an attendance code is enough to get marked as present
                newState = state.toBuilder().setResult(AttendanceResult.PRESENT).build()
                trackPresentCode(source)
            }
        }

        // Stored so that later submissions build on this state, including the UNKNOWN check in the
        // next call.
        state = newState
        return SubmitResult.Success(data, newState)
    }

    /**
     * True once the attempts used equal or exceed the session's limit, e.g. 3 of 3.
     */
    private fun isAttemptLimitReached(attendanceResponse: AttendanceResponse): Boolean {
        return attendanceResponse.attemptCount >= attendanceSession.attemptLimit
    }

    private val isSecureAttendance: Boolean
        get() = attendanceSession.isSecure

    /**
     * Submits the attendance code through the repository and handles the result.
     */
    private suspend fun submitCode(
        code: String,
        isAttendingFromClassChecked: Boolean,
        isNotAttendingFromClassChecked: Boolean,
        source: AttendanceCodeSource
    ): SubmitResult = withContext(ioDispatcher) {

        val attendanceRequest = buildAttendanceRequest(code, isAttendingFromClassChecked, isNotAttendingFromClassChecked)

        trackRequestStarted(isSecureAttendance, source)
        val result = attendanceRepo.submitResponse(state.id, attendanceRequest)

        // Only Success and Failure are handled; any other ContentIdState throws
        // IllegalStateException, which fails the Single.
        when (result) {
            is ContentIdState.Success -> handleResult(code, result.value, source)
            is ContentIdState.Failure -> {
                trackSubmissionError(code, result.error, source)
                SubmitResult.Error(result.error)
            }
            else -> {
                // Should never get here
                throw IllegalStateException("Should never be here")
            }
        }
    }

    fun submitCodeAsFlow(
        code: String,
        isAttendingFromClassChecked: Boolean,
        isNotAttendingFromClassChecked: Boolean,
        source: AttendanceCodeSource
    ): Single<SubmitResult> {
        // rxSingle starts the coroutine when the Single is subscribed, so each subscription
        // submits the code again.
        return rxSingle(ioDispatcher) {
            submitCode(
                    code,
                    isAttendingFromClassChecked,
                    isNotAttendingFromClassChecked,
                    source
            )
        }
    }

    /**
     * Track absent by incorrect code scenarios
     */
    fun trackAbsentIncorrectCode(source: AttendanceCodeSource) {
        analytics.logGradeReceivedAbsent(source)
    }

    fun trackCodeSubmission(
        code: String,
        isCodeCorrect: Boolean,
        isAttemptLimitReached: Boolean,
        source: AttendanceCodeSource
    ) {
        analytics.logCodeSubmit(code, isCodeCorrect, isAttemptLimitReached, source)
    }

    fun trackSubmissionError(code: String, throwable: Throwable, source: AttendanceCodeSource) {
        analytics.logCodeSubmitFailure(code, throwable, source)
    }

    /*
        Event logging
     */

    fun trackRequestStarted(isSecureAttendance: Boolean, source: AttendanceCodeSource) {
        // Logged before the repository call, whereas trackSubmissionStarted runs only after a
        // successful response.
        analytics.logAttemptToAnswer(isSecureAttendance, source)
    }

    fun trackSubmissionStarted(isSecureAttendance: Boolean, source: AttendanceCodeSource) {
        analytics.logAnswer(isSecureAttendance, source)
    }

    fun trackPresentCode(source: AttendanceCodeSource) {
        analytics.logGradeReceivedPresent(source)
    }
}
