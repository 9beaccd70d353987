/*
 * Turns password-change submissions into field errors or an update call. start collects onSubmit,
 * and each Submission first clears the three field errors and then runs all three validators. Only
 * when none rejects its input does submit call updatePassword under a 6000 ms timeout, setting
 * isLoading around the call and emitting on onSuccess afterwards. Any exception thrown while a
 * submission is handled reaches retry, which passes it to handleSubmitError and resubscribes, so
 * later submissions are still processed.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.withTimeout

internal class PasswordChangeController(
    private val updatePassword: UserPasswordUpdater,
    private val errorHandler: ErrorHandler,
    private val onSubmit: MutableSharedFlow<Submission>,
    private val isLoading: MutableValue<Boolean>,
    private val currentPasswordError: MutableValue<String?>,
    private val newPasswordError: MutableValue<String?>,
    private val confirmPasswordError: MutableValue<String?>,
    private val onSuccess: MutableSharedFlow<Any>,
) : SuspendingStartable {

    data class Submission(
        val currentPassword: String,
        val newPassword: String,
        val confirmPassword: String,
    )

    override suspend fun start() {
        onSubmit
            .onEach { submission ->
                errorHandler.clearErrors(
                    currentPasswordError,
                    newPasswordError,
                    confirmPasswordError
                )

                // Each check is stored in its own val before the combined test, so every failing
                // field gets its message in one pass; chaining them with && would skip later
                // fields' errors.
                val isCurrentPasswordInvalid = isCurrentPasswordValid(
                    currentPassword = submission.currentPassword,
                )
                val isNewPasswordInvalid = isNewPasswordValid(
                    currentPassword = submission.currentPassword,
                    newPassword = submission.newPassword,
                )
                val isConfirmedPasswordInvalid = isConfirmPasswordValid(
                    newPassword = submission.newPassword,
                    confirmPassword = submission.confirmPassword,
                )

                if (!isCurrentPasswordInvalid && !isNewPasswordInvalid && !isConfirmedPasswordInvalid) {
                    submit(
                        currentPassword = submission.currentPassword,
                        newPassword = submission.newPassword,
                    )
                }
            }
            .retry { throwable ->
                handleSubmitError(throwable)
                // Returning true for every throwable resubscribes after each failure, with no
                // retry limit.
                true
            }
            .collect()
    }

    private suspend fun submit(
        currentPassword: String,
        newPassword: String,
    ) {
        isLoading.value = true

        try {
            // Going past 6000 ms throws out of submit; the finally block still resets isLoading,
            // and the failure is reported through handleSubmitError.
            withTimeout(6000L) {
                updatePassword(
                    newPassword = newPassword,
                    currentPassword = currentPassword,
                )
            }

            // Reached only when updatePassword returned within the timeout; a thrown error skips
            // the success emission.
            onSuccess.emit(Unit)
        } finally {
            isLoading.value = false
        }
    }

    private fun handleSubmitError(throwable: Throwable) {
        // Client errors that carry a message are shown on the current-password field. For example,
        // status 403 with a message goes there, while status 500, or status 400 with a null
        // errorMessage, falls through to errorHandler.handle.
        if (
            throwable is ApiException &&
            throwable.statusCode in 400..499 &&
            throwable.errorMessage != null
        ) {
            errorHandler.setErrorText(
                error = currentPasswordError,
                message = throwable.errorMessage!!,
            )
        } else {
            errorHandler.handle(
                throwable = throwable,
            )
        }
    }

    // Returns true when the confirmation was rejected and an error was set.
    private fun isConfirmPasswordValid(newPassword: String, confirmPassword: String): Boolean =
        if (confirmPassword.isEmpty()) {
            // Emptiness is tested before equality, so an empty confirmation reports the empty
            // message even when the new password is also empty.
            errorHandler.setErrorRes(
                error = confirmPasswordError,
                res = StringIds.change_password_empty_confirmation,
            )

            true
        } else if (newPassword != confirmPassword) {
            errorHandler.setErrorRes(
                error = confirmPasswordError,
                res = StringIds.change_password_different_confirmation,
            )

            true
        } else {
            false
        }

    // Returns true when the current password was rejected and an error was set.
    private fun isCurrentPasswordValid(currentPassword: String): Boolean =
        if (currentPassword.isEmpty()) {
            errorHandler.setErrorRes(
                error = currentPasswordError,
                res = StringIds.change_password_current_password_empty,
            )

            true
        } else {
            false
        }

    // Returns true when the new password was rejected and an error was set.
    private fun isNewPasswordValid(currentPassword: String, newPassword: String): Boolean = when {
        // Branches are tried in order, and only the first match sets an error. A 3-character
        // password equal to the current one reports too short, not no difference. Lengths 8
        // through 100 inclusive pass both size checks.
        newPassword.length < 8 -> {
            errorHandler.setErrorRes(
                error = newPasswordError,
                res = StringIds.change_password_too_short,
            )

            true
        }

        newPassword.length > 100 -> {
            errorHandler.setErrorRes(
                error = newPasswordError,
                res = StringIds.change_password_too_long,
            )

            true
        }

        currentPassword == newPassword -> {
            errorHandler.setErrorRes(
                error = newPasswordError,
                res = StringIds.change_password_no_difference,
            )

            true
        }

        else -> {
            false
        }
    }
}
