/*
 * Publishes one analytics event through HeliosEventPublisher into a FirehoseRecordSaver with faked
 * connectivity, then reads the Firehose endpoint on the local server. The monitor's isConnectedNow
 * reads the local online flag, and the poller only stores the listener it is given, so the test
 * decides when the saver hears that the connection is back. While offline the record stays in the
 * KinesisFirehoseRecorder's directory. After online is set and the listener fires again, exactly
 * one record for the helios stream reaches the server.
 */
package unnamed

import com.amazonaws.auth.SystemPropertiesCredentialsProvider
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder
import com.amazonaws.regions.Regions
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import com.belrelor.android.app.util.device.connection.ConnectivityObserver
import com.belrelor.android.app.util.metrics.helios.event.Verbs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.metrics

@RunWith(RobolectricTestRunner::class)
class HeliosEventPublisherTest {
    private val server = AppStart.startServer()

    @After
    fun stop() {
        System.clearProperty("standin.firehose.endpoint")
        server.shutdown()
    }

    @Test
    fun `an analytics event is kept while offline and reaches Firehose once the connection is back`() {
        // Sends Firehose traffic to the server's firehose/ path, and stop() clears it again.
        System.setProperty("standin.firehose.endpoint", server.baseUrl + "firehose/")
        val app = AppStart.app
        var online = false
        // A real monitor whose only change is the connection answer, read from online at each
        // call.
        val monitor = object : ConnectionStateMonitor(app, ConnectivityObserver(app), IoDispatcher.of(Dispatchers.IO)) {
            override fun isConnectedNow() = online
        }
        // The listener stored by start is what the test calls to report a restored connection.
        val poller = object : ConnectivityPoller {
            var listener: ConnectivityPoller.Listener? = null
            override fun isShutdown() = false
            override fun start(listener: ConnectivityPoller.Listener) { this.listener = listener }
            override fun stop() {}
            override fun shutdown() {}
        }
        // Records are kept on disk under filesDir/firehose, and credentials come from system
        // properties.
        val recorder = KinesisFirehoseRecorder(File(app.filesDir, "firehose"), Regions.US_EAST_1, SystemPropertiesCredentialsProvider())
        // trampoline runs scheduled work on the calling thread, so each onConnectionRestored call
        // below has finished its sending when it returns.
        val saver = FirehoseRecordSaver(poller, recorder, "helios", Schedulers.trampoline(), monitor, FirebaseCrashlytics.getInstance())
        saver.start()
        val student = AnalyticsEventFactory.studentUserEvent("student-1")
        HeliosEventPublisher(saver, Gson()).publish(
            HeliosEvent(
                osVersion = "15", appVersion = "8.67.0", deviceModel = "robolectric", userId = "student-1",
                epochMillis = 1_700_000_000_000, timezoneOffset = "0",
                sentence = Sentence(student, Verbs.OPENS, AnalyticsEventFactory.appEvent()),
                optionalEventProperties = null, extras = mapOf("source" to "test")
            )
        )

        // Still offline, so the restore callback sends nothing and the stream has no records yet.
        poller.listener!!.onConnectionRestored()
        assertNull(server.metrics.firehoseRecords["helios"])

        online = true
        poller.listener!!.onConnectionRestored()
        // single fails if the event reached the server more than once.
        val record = JsonParser.parseString(server.metrics.firehoseRecords["helios"]!!.single()).asJsonObject
        assertEquals("student-1", record["user"].asString)
        assertEquals("user", record["sentence"].asJsonObject["subject"].asJsonObject["type"].asString)
        assertEquals("test", record["extras"].asJsonObject["source"].asString)
    }
}
