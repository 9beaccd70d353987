/*
 * Draws the password-change layout from constants only: three labels, three empty message strings,
 * true for the two booleans before passwordStrengthFlagged, and false for it and for the two
 * booleans after it.
 */
package unnamed

import androidx.compose.runtime.Composable

object DefaultPasswordLambda {
    @Composable
    fun content() {
        PasswordScreenLayoutContent(
            "current password",
            "new password",
            "confirm password",
            "",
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
     * These handlers ignore their input, so edits and button presses leave the rendered screen
     * unchanged.
     */
    private fun onCurrentPasswordChanged(it: String) {}
    private fun onNewPasswordChanged(it: String) {}
    private fun onConfirmPasswordChanged(it: String) {}
    private fun onPrimaryAction() {}
    private fun onDismiss() {}
}
