package unnamed

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.core.content.getSystemService

/**
 * Returns true when touch exploration is enabled
 */
fun Context.isTouchExplorationEnabled(): Boolean {
    // Returns false when the accessibility service is unavailable.
    return getSystemService<AccessibilityManager>()?.isTouchExplorationEnabled ?: false
}
