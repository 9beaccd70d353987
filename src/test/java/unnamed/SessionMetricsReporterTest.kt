/*
 * Installs a log Pipe into LogDispatcher that keeps only MetricReporter messages whose text before
 * the first colon is one of the four session event names. It then drives a CourseRig through
 * login, course open, course end and logout, and checks that each event is recorded once and in
 * that order.
 */
package unnamed

import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.logging.Pipe
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session's events, as the app reports them (MetricReporter's log): login, course enter and exit, logout. */
@RunWith(RobolectricTestRunner::class)
class SessionMetricsReporterTest {
    private val rig = CourseRig("61", "Genetics")
    private val names = setOf("account_login", "course_enter", "course_exit", "account_logout")
    private val events = CopyOnWriteArrayList<String>()
    private val pipe = object : Pipe() {
        override fun println(level: Pipe.Priority, tag: String?, message: String?, nativeError: Throwable?) {
            // A message such as "course_enter: ..." yields "course_enter". A message with no colon
            // is taken whole, and a null message becomes empty and matches nothing.
            message.orEmpty().substringBefore(":").takeIf { tag == "MetricReporter" && it in names }?.let(events::add)
        }
    }

    @After
    fun stop() {
        // The pipe is removed before the rig stops, so nothing logged while the rig shuts down
        // reaches events.
        LogDispatcher.removePipe(pipe)
        rig.stop()
    }

    @Test
    fun `logging in, entering and leaving a course and logging out are reported`() {
        LogDispatcher.addPipe(pipe)
        rig.startSession()
        rig.graph.courseSessionController.endSession()
        var loggedOut = false
        rig.graph.sessionManager.logOut().subscribe({ loggedOut = true }, { throw it })
        // The test waits for both the logout callback and the logged event, since either may come
        // first.
        rig.waitUntil { loggedOut && "account_logout" in events }
        assertEquals(listOf("account_login", "course_enter", "course_exit", "account_logout"), events)
    }
}
