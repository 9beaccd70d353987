/*
 * Builds the navigation action from the reset-password screen to the invalid-email activity,
 * carrying the entered email. The factory hides a private NavDirections whose argument bundle
 * holds the email under the key "email" and whose equality and hash depend only on that email.
 */
package com.belrelor.android.app.login.reset_password

import android.os.Bundle
import androidx.navigation.NavDirections

import unnamed.ResourceIds

class ResetPasswordDirections {

    companion object FACTORY {
        fun actionToInvalidEmail(email: String): NavDirections =
            ActionToInvalidEmail(email)
    }

    private class ActionToInvalidEmail(
        private val email: String
    ) : NavDirections {
        override val actionId: Int get() =
            ResourceIds.action_resetPasswordFragment_to_resetPasswordInvalidEmailActivity

        /**
         * A new Bundle is built on each read, so changes a caller makes to one copy never reach
         * later reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("email", this.email)
            return result
        }

        /**
         * Two actions with the same email compare equal, matching hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToInvalidEmail) return false

            if (email != other.email) return false

            return true
        }

        override fun hashCode(): Int {
            return email.hashCode()
        }

        override fun toString(): String {
            return "ActionResetPasswordFragmentToResetPasswordInvalidEmailActivity(email=$email)"
        }
    }
}
