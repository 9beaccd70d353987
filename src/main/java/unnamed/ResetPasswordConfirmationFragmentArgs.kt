package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** The reset-password confirmation's argument: the email the reset link went to. */
class ResetPasswordConfirmationFragmentArgs(val email: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("email", email) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResetPasswordConfirmationFragmentArgs =
            ResetPasswordConfirmationFragmentArgs(requireNotNull(bundle.getString("email")) { "the confirmation needs the email" })
    }
}
