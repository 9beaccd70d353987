package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The attendance session this device is checking in to right now, if any, shared by the
 * attendance screen and the secure check-in service.
 */
open class AttendanceStore {
    private val current = MutableStateFlow<String?>(null)

    val activeSessionId: StateFlow<String?> = current.asStateFlow()

    fun setActiveSession(sessionId: String?) {
        current.value = sessionId
    }
}
