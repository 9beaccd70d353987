/*
 * Records attendance analytics for one state id: some calls send a content action with a small
 * key/value map through the reporter, some send a verb through the analytics channel, and a submit
 * failure sends both. Nothing is stored after construction, and every call tags its event with
 * stateId. The calls are independent of each other, so callers decide which to fire and in what
 * order.
 */
package unnamed

import com.belrelor.android.app.attendance.AttendanceAnalyticsUseCase.AttendanceCodeSource
import com.belrelor.android.app.network.NetworkConfig.ClientErrorCode
import com.belrelor.android.app.util.metrics.MetricEvent
import com.belrelor.android.app.util.metrics.helios.event.Verbs

class AttendanceMetrics(
    private val metricManager: MetricManager,
    private val stateId: String,
    private val isSecureAttendance: Boolean,
) {
    fun logGradeReceivedAbsent(source: AttendanceCodeSource) {
        metricManager.getReporter().reportContentAction(
            stateId,
            MetricEvent.AttendanceGradeReceivedAbsent,
            mutableMapOf(source.toQrAnalyticPair()),
            null
        )
    }

    fun logCodeSubmit(
        code: String,
        isCodeCorrect: Boolean,
        isAttemptLimitReached: Boolean,
        source: AttendanceCodeSource
    ) {
        // The map carries the raw code, the source pair and both flags, so correct and incorrect
        // submissions share one map shape.
        val metricMap = mutableMapOf<String, Any>(
            "code" to code,
            source.toQrAnalyticPair(),
            "is_code_correct" to isCodeCorrect,
            "is_attempt_limit_reached" to isAttemptLimitReached,
        )

        // The event name depends on correctness alone, so a correct code with
        // isAttemptLimitReached true still reports as correct.
        val metric = if (isCodeCorrect) {
            MetricEvent.AttendanceCodeSubmitCorrect
        } else {
            MetricEvent.AttendanceCodeSubmitIncorrect
        }

        metricManager.getReporter().reportContentAction(stateId, metric, metricMap, null)
    }

    fun logCodeSubmitFailure(
        code: String,
        throwable: Throwable,
        source: AttendanceCodeSource
    ) {
        // Only two client error codes get a label; any other code, or a throwable that is not a
        // ClientErrorException, gives null, and the "error" key is then left out of the map below.
        val error = when ((throwable as? ClientErrorException)?.clientErrorCode) {
            ClientErrorCode.UNAUTHORIZED -> "attendance_session_closed"
            ClientErrorCode.METHOD_NOT_ALLOWED -> "attempt_limit_reached"
            else -> null
        }
        // The analytics verb uses the isSecureAttendance value given at construction, while the
        // content action below attaches the throwable itself.
        metricManager.getAnalytics().reportVerb(
            stateId,
            Verbs.FAILS_TO_ANSWER,
            isSecureAttendance,
            source.analyticName,
            throwable
        )
        metricManager.getReporter().reportContentAction(
            stateId,
            MetricEvent.AttendanceCodeSubmitFail,
            mutableMapOf<String, Any>().apply {
                put("code", code)
                put("attendance_source", source.analyticName)
                error?.let {
                    put("error", it)
                }
            },
            throwable
        )
    }

    /**
     * The isSecureAttendance parameter shadows the constructor field, so the caller's value goes
     * into the verb, not the one given at construction; logAnswer works the same way.
     */
    fun logAttemptToAnswer(isSecureAttendance: Boolean, source: AttendanceCodeSource) {
        metricManager.getAnalytics().reportVerb(
            stateId,
            Verbs.ATTEMPTS_TO_ANSWER,
            isSecureAttendance,
            source.analyticName,
            null
        )
    }

    fun logAnswer(
        isSecureAttendance: Boolean,
        source: AttendanceCodeSource
    ) {
        metricManager.getAnalytics().reportVerb(
            stateId,
            Verbs.ANSWERS,
            isSecureAttendance,
            source.analyticName,
            null
        )
    }

    fun logGradeReceivedPresent(source: AttendanceCodeSource) {
        metricManager.getReporter().reportContentAction(
            stateId,
            MetricEvent.AttendanceGradeReceivedPresent,
            mutableMapOf(source.toQrAnalyticPair()),
            null
        )
    }
}
