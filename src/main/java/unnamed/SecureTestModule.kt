package unnamed

import com.belrelor.android.app.secure_test.SecureTestActivity
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * What the secure test screen's child component (SecureTestController) is built from: the screen
 * itself and the course, test and title it was opened for.
 */
class SecureTestModule(
    private val activity: SecureTestActivity,
    val courseId: String,
    val testId: String,
    val testTitle: String,
) {
    /** The test the screen shows. */
    fun provideString(): String = testId

    fun provideView(): SecureTestView = activity

    /** Pins the screen's own task. */
    fun provideLockTaskManager(): LockTaskManager = LockTaskManager(activity)

    /** One thread for the screen's timed checks, so they never overlap. */
    fun scheduledExecutorService(): ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    fun provideWebChromeClient(presenter: HandBackPresenter): TestWebChromeClient = TestWebChromeClient(presenter)
}
