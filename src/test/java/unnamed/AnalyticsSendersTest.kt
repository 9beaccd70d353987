/*
 * Launches the app against a local server from AppStart and checks where its welcome-screen view
 * event goes under each feature flag. With the Honeycomb flag on, it goes to the OpenTelemetry
 * spans collected in TelemetryClient.exported. With that flag off, nothing goes there. With the
 * Snowplow flag on, it goes to the server's Snowplow collector. Each test sets its override before
 * AppStart.launch(), and stop() clears the shared state (exported spans, the endpoint property)
 * that would otherwise carry over.
 */
package unnamed

import android.os.Looper
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.opentelemetry.api.common.AttributeKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.metrics

@RunWith(RobolectricTestRunner::class)
class AnalyticsSendersTest {
    /**
     * JUnit builds one instance per test method, so each test gets its own server.
     */
    private val server = AppStart.startServer()

    @After
    fun stop() {
        AppStart.close()
        TelemetryClient.exported.clear()
        System.clearProperty("standin.snowplow.endpoint")
        server.shutdown()
    }

    @Test
    fun `the welcome screen's view reaches Honeycomb as an event with the analytics fields`() {
        (THApplication.appComponent as AppComponentImpl).featureFlags.setOverride(FeatureFlags.honeycombOpenTelemetry, true)
        AppStart.launch()
        // Finds the first exported span whose optional_event_properties text contains the welcome
        // view's name. orEmpty covers spans without that attribute.
        fun welcomeViewed() = TelemetryClient.exported.firstOrNull {
            it.attributes.get(AttributeKey.stringKey("optional_event_properties")).orEmpty().contains("screen_welcome_view")
        }
        // Each miss idles the main looper and sleeps 50 ms, for about five seconds at most. The !!
        // below fails the test if the span never shows.
        repeat(100) {
            if (welcomeViewed() == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        val span = welcomeViewed()!!
        assertEquals("views", span.name)
        assertEquals("Android", span.attributes.get(AttributeKey.stringKey("app")))
        // The exported resource must carry no Authorization attribute.
        assertNull(span.resource.getAttribute(AttributeKey.stringKey("Authorization")))
    }

    @Test
    fun `while Honeycomb's flag is off no event is sent to it`() {
        AppStart.launch()
        // The sleeps around the idle give background senders time to export, and the list must
        // still be empty after them.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        assertTrue(TelemetryClient.exported.isEmpty())
    }

    @Test
    fun `with Snowplow's flag on the welcome screen's view reaches the collector as a self-describing event`() {
        // Points the Snowplow sender at the server's base URL, and stop() clears it again.
        System.setProperty("standin.snowplow.endpoint", server.baseUrl)
        (THApplication.appComponent as AppComponentImpl).featureFlags.setOverride(FeatureFlags.snowplow, true)
        AppStart.launch()
        // ue_pr holds a JSON string, and parsing it and taking data gives the self-describing
        // event's schema-and-data object.
        fun helios(event: JsonObject) = JsonParser.parseString(event["ue_pr"].asString).asJsonObject["data"].asJsonObject
        fun welcomeViewed() = server.metrics.snowplowEvents.firstOrNull { helios(it)["data"].toString().contains("screen_welcome_view") }
        AppStart.waitUntil { welcomeViewed() != null }
        val event = welcomeViewed()!!
        assertEquals("ue", event["e"].asString)
        assertEquals("iglu:com.belrelor.self-desc/helios/json/1-0-0", helios(event)["schema"].asString)
        assertEquals("VIEWS", helios(event)["data"].asJsonObject["verb"].asString)
    }
}
