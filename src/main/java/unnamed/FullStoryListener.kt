/*
 * Receives FullStory status callbacks. A session start logs its URL, and disabled events log their
 * code and message at debug level. Errors are logged at error level and also reported to
 * metricManager wrapped in a MessageException.
 */
package unnamed

import com.fullstory.FSReason
import com.fullstory.FSSessionData
import com.fullstory.FSStatusListener
import com.belrelor.android.app.logging.LogDispatcher

class FullStoryListener(private val metricManager: MetricManager) : FSStatusListener {
    companion object {
        private val TAG = FullStoryListener::class.java.simpleName
    }

    override fun onSession(sessionData: FSSessionData) {
        LogDispatcher.debug(TAG, "FS session URL: ${sessionData.currentSessionURL}")
    }

    override fun onSessionDisabled(reason: FSReason) {
        LogDispatcher.debug(TAG, "Session disabled (${reason.code}): ${reason.message}")
    }

    override fun onFSDisabled(reason: FSReason) {
        LogDispatcher.debug(TAG, "FS disabled (${reason.code}): ${reason.message}")
    }

    override fun onFSError(error: FSReason) {
        val message = "FS Error (${error.code}): ${error.message}"
        LogDispatcher.error(TAG, message)
        // The same message text goes to both the log and the metric report, so the two entries can
        // be matched.
        metricManager.report(MessageException(message))
    }
}
