/*
 * Handles student ID changes submitted through a shared flow. For each submitted ID it clears the
 * previous error, then either rejects an ID equal to the user's stored one or saves it. A save has
 * a 6-second limit and emits onSuccess only when it completes. isLoading is raised around the save
 * and lowered on every exit. Exceptions from the stream are passed to errorHandler through
 * catchAndHandle.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withTimeout

class StudentIdChangeController(
    private val updateStudentId: StudentIdUpdater,
    private val getUser: UserRepository,
    private val errorHandler: ErrorHandler,
    private val onSubmit: MutableSharedFlow<String>,
    private val isLoading: MutableStateFlow<Boolean>,
    private val error: MutableStateFlow<String>,
    private val onSuccess: MutableSharedFlow<Any>,
) : SuspendingStartable {
    /**
     * Suspends while onSubmit is being collected, so callers should run it in a long-lived
     * coroutine.
     */
    override suspend fun start() {
        onSubmit.onEach {
            // Cleared first, so a stale message never remains beside a new submission's outcome.
            errorHandler.clearError(error)
            if (isSameStudentId(it)) return@onEach

            saveStudentId(it)
        }.catchAndHandle(errorHandler).collect()
    }

    private fun isSameStudentId(studentId: String): Boolean {
        // Compares against the student ID of the user currently loaded; an equal value shows the
        // no-difference message and the save is skipped.
        if (studentId == getUser.loadUsers().value.organizationDetails.studentId) {
            errorHandler.showError(error, R.string.change_student_id_no_difference)
            return true
        }
        return false
    }

    private suspend fun saveStudentId(studentId: String) {
        isLoading.value = true
        try {
            // When 6000 ms pass, withTimeout throws, onSuccess is not emitted, and finally still
            // resets isLoading.
            withTimeout(6000L) {
                updateStudentId.updateStudentId(studentId)
            }
            onSuccess.emit(Unit)
        } finally {
            isLoading.value = false
        }
    }
}
