/*
 * On Android 13 (TIRAMISU) and later, asks for POST_NOTIFICATIONS through the launcher, and the
 * answer arrives in the launcher's callback. On older versions it emits false straight into the
 * results flow.
 */
package unnamed

import android.Manifest
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher

internal class NotificationPermissionRequester(
    private val requestPermission: ManagedActivityResultLauncher<String, Boolean>,
    private val dependencies: CourseLobbyDependencies,
) {
    suspend operator fun invoke(value: Any?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }

        // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so the launcher is never
        // used and consumers still receive a result.
        dependencies.notificationPermissionResults().emit(false)
    }
}
