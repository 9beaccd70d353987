/*
 * Draws the password-change layout with the same labels and flags as DefaultPasswordLambda, and
 * sets only the third message string, which sits in the same position as the confirm-password
 * label, to a mismatch message; the first two stay empty.
 */
package unnamed

import androidx.compose.runtime.Composable

object MismatchPasswordLambda {
    @Composable
    fun content() {
        PasswordScreenLayoutContent(
            "current password",
            "new password",
            "confirm password",
            "",
            "",
            "Password must match",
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
     * Empty handlers keep that message on screen whatever is typed.
     */
    private fun onCurrentPasswordChanged(it: String) {}
    private fun onNewPasswordChanged(it: String) {}
    private fun onConfirmPasswordChanged(it: String) {}
    private fun onPrimaryAction() {}
    private fun onDismiss() {}
}
