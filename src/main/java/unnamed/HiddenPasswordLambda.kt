/*
 * Draws the password-change layout with the two leading booleans set to false and
 * passwordStrengthFlagged set to true, the reverse of DefaultPasswordLambda, while the two
 * trailing booleans stay false.
 */
package unnamed

import androidx.compose.runtime.Composable

object HiddenPasswordLambda {
    @Composable
    fun content() {
        PasswordScreenLayoutContent(
            "current password",
            "new password",
            "confirm password",
            "",
            "",
            "",
            false,
            false,
            passwordStrengthFlagged = true,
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
     * No-op handlers throw away all input, so this view never leaves its starting state.
     */
    private fun onCurrentPasswordChanged(it: String) {}
    private fun onNewPasswordChanged(it: String) {}
    private fun onConfirmPasswordChanged(it: String) {}
    private fun onPrimaryAction() {}
    private fun onDismiss() {}
}
