package unnamed

import androidx.compose.ui.window.SecureFlagPolicy

/**
 * Resolves whether the secure flag applies; [SecureFlagPolicy.Inherit] keeps the parent's flag.
 */
fun SecureFlagPolicy.resolveSecureFlag(isSecureFlagSetOnParent: Boolean): Boolean {
    // Only Inherit reads isSecureFlagSetOnParent. SecureOn and SecureOff ignore it.
    return when (this) {
        SecureFlagPolicy.SecureOff -> false
        SecureFlagPolicy.SecureOn -> true
        SecureFlagPolicy.Inherit -> isSecureFlagSetOnParent
    }
}
