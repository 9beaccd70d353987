/*
 * Finds the Activity behind a context by unwrapping wrapper layers, and picks an accessibility
 * description, preferring an explicit string over a localized lookup.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? {
    var currentContext = this
    while (true) {
        return when (currentContext) {
            is Activity -> currentContext
            is ContextWrapper -> {
                // A wrapper with a null base context ends the search with null.
                currentContext = currentContext.baseContext ?: return null
                continue
            }

            else -> null
        }
    }
}

fun Context.resolveContentDescription(
    contentDescription: String?,
    localizedContentDescription: THLocalizedContentDescription?
): String? {
    // An explicit description wins even when a localized one is also given.
    if (contentDescription != null) {
        return contentDescription
    }
    // Otherwise the localized lookup supplies the description.
    return localizedContentDescription?.getLabel()?.let {
        getLocalizedString(it, localizedContentDescription.getArgs())
    } ?: localizedContentDescription?.getArgs()
    return null
}
