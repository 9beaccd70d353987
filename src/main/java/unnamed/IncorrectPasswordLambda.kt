/*
 * Draws the password-change layout with the same flags as DefaultPasswordLambda, but sets the
 * first of the three message strings, which sits in the same position as the current-password
 * label, to an incorrect-password message; the other two message strings stay empty.
 */
package unnamed

import androidx.compose.runtime.Composable

object IncorrectPasswordLambda {
    @Composable
    fun content() {
        PasswordScreenLayoutContent(
            "current password",
            "new password",
            "confirm password",
            "Current password is incorrect",
            "",
            "",
            true,
            true,
            passwordStrengthFlagged = false,
            false,
            false,
            onCurrentPasswordChanged = ::onCurrentPasswordChanged,
            onNewPasswordChanged = ::onNewPasswordChanged,
            onConfirmPasswordChanged = ::onConfirmPasswordChanged,
            onPrimaryAction = ::onPrimaryAction,
            onDismiss = ::onDismiss
        )
    }

    /**
     * The handlers do nothing, so the message stays on screen whatever is typed.
     */
    private fun onCurrentPasswordChanged(it: String) {}
    private fun onNewPasswordChanged(it: String) {}
    private fun onConfirmPasswordChanged(it: String) {}
    private fun onPrimaryAction() {}
    private fun onDismiss() {}
}
