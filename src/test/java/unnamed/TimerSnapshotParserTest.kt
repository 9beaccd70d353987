/*
 * Writes timer fields into a Firestore document of a locally initialized "timers" Firebase app,
 * takes a snapshot of it, and runs TimerSnapshotParser on it. It checks status, end time and total
 * duration for a running timer, a zero end time for a finished one, and that an unknown state or a
 * missing field throws DocumentConversionException.
 */
package unnamed

import com.belrelor.android.app.questions.timers.TimerStatus
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** A question timer's Firestore document, read as the question screens' timer state. */
@RunWith(RobolectricTestRunner::class)
class TimerSnapshotParserTest {

    private fun timerDocument(fields: Map<String, Any?>): DocumentSnapshot {
        val options = FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("timers").setApiKey("key").build()
        val context = RuntimeEnvironment.getApplication()
        // An earlier call may already have made the app, and Firebase refuses to initialize a
        // second app under the same name, so an existing "timers" app is reused.
        val app = FirebaseApp.getApps(context).firstOrNull { it.name == "timers" } ?: FirebaseApp.initializeApp(context, options, "timers")
        val document = FirebaseFirestore.getInstance(app).document("content-timers/501/course/11/item/q1")
        document.set(fields)
        var snapshot: DocumentSnapshot? = null
        // snapshot!! below relies on the listener having delivered the locally written document
        // before remove() returns.
        document.addSnapshotListener { value, _ -> snapshot = value }.remove()
        return snapshot!!
    }

    private val running = mapOf(
        "startTime" to Timestamp(Date(1_000)), "durationInMs" to 60_000L, "addedDurationInMs" to listOf(10_000L, 5_000L),
        "pausedDurationInMs" to 5_000L, "questionState" to "running",
    )

    @Test
    fun aRunningTimerEndsAfterItsDurationWithTheTimeAddedAndPaused() {
        val state = TimerSnapshotParser().apply(timerDocument(running))
        assertEquals(TimerStatus.RUNNING, state.status)
        // The total is 60,000 plus the added 10,000 and 5,000, which gives 75,000. The end is
        // start 1,000 plus that total plus the 5,000 paused, which gives 81,000.
        assertEquals(81_000L, state.endTime)
        assertEquals(75_000L, state.totalDuration)
    }

    @Test
    fun aFinishedTimerHasNoEndTimeAndAnUnknownStateOrAMissingFieldIsRefused() {
        // A finished timer reports an end time of 0.
        assertEquals(0L, TimerSnapshotParser().apply(timerDocument(running + ("questionState" to "finished"))).endTime)
        for (broken in listOf(running + ("questionState" to "ticking"), running - "durationInMs")) {
            try {
                TimerSnapshotParser().apply(timerDocument(broken))
                // AssertionError is not a DocumentConversionException, so it escapes the catch
                // below and fails the test when a broken document is accepted.
                throw AssertionError("accepted $broken")
            } catch (expected: DocumentConversionException) {
            }
        }
    }
}
