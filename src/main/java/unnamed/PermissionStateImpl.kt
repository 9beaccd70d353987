/*
 * Tracks one runtime permission's status as Compose state. The status is read from the context and
 * activity at construction and again on refreshStatus, or set directly with setStatus.
 * launchRequest needs setLauncher to have stored a non-null launcher first; otherwise it throws
 * IllegalStateException.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class PermissionStateImpl(
    override val permission: String,
    private val context: Context,
    private val activity: Activity
): PermissionState2 {
    private val statusState: MutableState<PermissionStatus2> = mutableStateOf(permission.status)
    private var launcher: ActivityResultLauncher<String>? = null

    /**
     * Gives Granted if the context reports the permission granted; otherwise gives Denied,
     * carrying whether the activity says a rationale should be shown.
     */
    private val String.status: PermissionStatus2
        get() = if (context.isPermissionGranted(permission)) {
            PermissionStatus2.Granted
        } else {
            PermissionStatus2.Denied(activity.shouldShowRationale(permission))
        }

    override fun launchRequest() {
        val launch = launcher
            ?: error("ActivityResultLauncher cannot be null")
        launch.launch(permission)
    }

    override val status: PermissionStatus2
        get() = statusState.value

    fun refreshStatus() {
        statusState.value = permission.status
    }

    fun setLauncher(launcher: ActivityResultLauncher<String>?) {
        this.launcher = launcher
    }

    fun setStatus(status: PermissionStatus2) {
        statusState.value = status
    }
}
