package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

/**
 * Pins the activity's task (lock task mode) while a proctored test runs. A failure to pin is
 * thrown to the caller and also told to the registered callbacks.
 */
open class LockTaskManager(private val activity: Activity) : PinningManager {

    interface LockTaskCallback {
        fun onLockTaskFailed(cause: Throwable)
    }

    private val callbacks = LinkedHashSet<LockTaskCallback>()

    fun addCallback(callback: LockTaskCallback) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: LockTaskCallback) {
        callbacks.remove(callback)
    }

    override fun pin() {
        try {
            activity.startLockTask()
        } catch (e: RuntimeException) {
            callbacks.toList().forEach { it.onLockTaskFailed(e) }
            throw e
        }
    }

    override fun unpin() {
        if (isPinned()) {
            activity.stopLockTask()
        }
    }

    override fun isPinned(): Boolean {
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE
    }
}
