/*
 * Draws the same password-change layout as DefaultPasswordLambda, except that the first of the two
 * booleans after passwordStrengthFlagged is true; the labels, the empty message strings and the
 * other flags match.
 */
package unnamed

import androidx.compose.runtime.Composable

object FlaggedPasswordLambda {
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
            true,
            false,
            onCurrentPasswordChanged = ::onCurrentPasswordChanged,
            onNewPasswordChanged = ::onNewPasswordChanged,
            onConfirmPasswordChanged = ::onConfirmPasswordChanged,
            onPrimaryAction = ::onPrimaryAction,
            onDismiss = ::onDismiss
        )
    }

    /**
     * All five callbacks discard their arguments, so the screen keeps exactly this configuration
     * whatever the user does.
     */
    private fun onCurrentPasswordChanged(it: String) {}
    private fun onNewPasswordChanged(it: String) {}
    private fun onConfirmPasswordChanged(it: String) {}
    private fun onPrimaryAction() {}
    private fun onDismiss() {}
}
