/*
 * Wraps the DeepLinkAttendanceViewModel constructor in a ViewModelProvider.Factory, so the
 * lifecycle library can create the view model with the parser, dispatcher and attendance state it
 * needs.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrelor.android.app.attendance.secure.ui.AttendanceState
import com.belrelor.android.app.attendance.secure.ui.DeepLinkAttendanceViewModel
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Builds the QR scanner's view model for one attendance session.
 */
open class AttendanceViewModelFactory(
    private val deepLinkParser: DeepLinkParser,
    private val ioDispatcher: CoroutineDispatcher,
) {
    fun forAttendanceState(attendanceState: AttendanceState): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            // The cast is unchecked: whatever modelClass is asked for, a
            // DeepLinkAttendanceViewModel is returned.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DeepLinkAttendanceViewModel(deepLinkParser, ioDispatcher, attendanceState) as T
        }
}
