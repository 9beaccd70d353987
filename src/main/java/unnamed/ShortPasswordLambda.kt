/*
 * Draws the password-change layout with DefaultPasswordLambda's flags and a minimum-length message
 * in the second message slot, which lines up with the new-password label.
 */
package unnamed

import androidx.compose.runtime.Composable

object ShortPasswordLambda {
    @Composable fun content() {
        PasswordScreenLayoutContent( "current password", "new password", "confirm password","","Please enter a password of at least 8 characters","", true,true, passwordStrengthFlagged=false,false,false, onCurrentPasswordChanged = ::onCurrentPasswordChanged, onNewPasswordChanged = ::onNewPasswordChanged, onConfirmPasswordChanged = ::onConfirmPasswordChanged, onPrimaryAction = ::onPrimaryAction, onDismiss = ::onDismiss)
    }
    /**
     * These no-op handlers mean that editing any field never clears or changes the message.
     */
    private fun onCurrentPasswordChanged(it:String){}
    private fun onNewPasswordChanged(it:String){}
    private fun onConfirmPasswordChanged(it:String){}
    private fun onPrimaryAction(){}
    private fun onDismiss(){}
}
