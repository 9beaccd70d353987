package unnamed

import android.content.Intent
import android.content.pm.PackageManager

/** Tells whether an app on the device can handle an intent (EmailIntentSender's mail intent). */
class ActivityResolver(private val packageManager: PackageManager) {
    fun canResolve(intent: Intent): Boolean = intent.resolveActivity(packageManager) != null
}

/** No app on the device handles an intent that had to be started. */
class IntentResolutionException(message: String) : RuntimeException(message)
