/*
 * Forwards each non-null value of a shared state flow to a callback, from a coroutine running in
 * the owner's lifecycle scope.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AttendanceIdObserver(
    private val attendanceIdFlow: MutableStateFlow<String?>,
    private val lifecycleOwner: LifecycleOwner,
    private val onAttendanceIdReceived: (String) -> Unit
) {
    fun observe() {
        lifecycleOwner.lifecycleScope.launch {
            // Null values are skipped, and collection lasts until that scope is cancelled.
            attendanceIdFlow.collect { attendanceId ->
                if (attendanceId != null) {
                    onAttendanceIdReceived(attendanceId)
                }
            }
        }
    }
}
