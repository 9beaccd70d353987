package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import com.fullstory.FSOnReadyListener
import com.fullstory.FSSessionData

/** Told by FullStory when a session that FullStoryStarter restarted is ready: logs its replay address. */
class SessionReadyListener : FSOnReadyListener {
    override fun onReady(sessionData: FSSessionData) {
        LogDispatcher.debug(TAG, "FS session ready: ${sessionData.currentSessionURL}")
    }

    private companion object {
        val TAG: String = SessionReadyListener::class.java.simpleName
    }
}
