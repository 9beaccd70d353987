/*
 * Validates each value submitted for a user field and applies it through a configured update
 * function. Blank input and input equal to the stored value each show their own error resource.
 * Otherwise the loading flag is raised around the update, and success is emitted afterward.
 */
package unnamed

import com.belrelor.android.app.session.user.models.UserBaseDetails
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class UserFieldUpdater(
    private val getUser: UserRepository,
    private val errorHandler: ErrorHandler,
    private val onSubmit: MutableSharedFlow<String>,
    private val isLoading: MutableStateFlow<Boolean>,
    private val errorText: MutableStateFlow<String?>,
    private val params: UpdateParams,
) : SuspendingStartable {

    class UpdateParams(
        val blankError: Int,
        val sameError: Int,
        val currentValue: UserBaseDetails.() -> String,
        val updateFunction: suspend (String) -> Unit,
        val success: MutableSharedFlow<Any>
    )

    /**
     * Suspends while collecting the shared flow, which never completes, so this runs until its
     * coroutine is cancelled; failures go to catchAndHandle with the error handler.
     */
    override suspend fun start() {
        onSubmit.onEach { newValue ->
            errorHandler.clearError(error = errorText)

            when {
                newValue.isBlank() -> {
                    errorHandler.showError(
                        error = errorText,
                        errorResId = params.blankError
                    )
                }
                // The stored value is read from the loaded user on each submission and compared
                // exactly, so "Ann " differs from "Ann".
                newValue == params.currentValue(
                    getUser.loadUsers()
                        .value
                        .baseDetails
                ) -> {
                    errorHandler.showError(
                        error = errorText,
                        errorResId = params.sameError
                    )
                }
                else -> {
                    updateValue(newValue)
                }
            }
        }
            .catchAndHandle(errorHandler)
            .collect()
    }

    /**
     * Runs the update within 6 seconds and signals success, showing the loading state meanwhile.
     */
    private suspend fun updateValue(name: String) {
        val params = params
        isLoading.value = true
        try {
            runWithDelay(millis = 6000L) {
                params.updateFunction(
                    name
                )
            }
            params.success.emit(Unit)
        } finally {
            // Resets the loading flag even when the update throws or is cancelled; in that case
            // success is skipped and the exception continues outward.
            isLoading.value = false
        }
    }
}
