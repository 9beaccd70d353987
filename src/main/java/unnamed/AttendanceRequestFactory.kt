/*
 * Hands its three constructor dependencies unchanged to every SecureAttendanceHandler it makes, so
 * callers pass only per-session values.
 */
package unnamed

import com.belrelor.android.app.attendance.models.AttendanceSession
import com.belrelor.android.app.attendance.secure.ui.AttendanceState

/**
 * Builds the code submission for one attendance session.
 */
open class AttendanceRequestFactory(
    private val metricManager: MetricManager,
    private val attendanceRepo: AttendanceSessionCache,
    private val ioDispatcher: IoDispatcher,
) {
    /**
     * Each call builds a new handler; none is cached.
     */
    fun create(session: AttendanceSession, isHybridAttendance: Boolean, state: AttendanceState): SecureAttendanceHandler =
        SecureAttendanceHandler(session, metricManager, ioDispatcher, isHybridAttendance, state, attendanceRepo)
}
