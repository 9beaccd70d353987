package unnamed

import android.os.Looper
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import io.opentelemetry.api.common.AttributeKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyticsSendersTest {
    private val server = AppStart.startServer()

    @After
    fun stop() {
        AppStart.close()
        TelemetryClient.exported.clear()
        server.shutdown()
    }

    @Test
    fun `the welcome screen's view reaches Honeycomb as an event with the analytics fields`() {
        (THApplication.appComponent as AppComponentImpl).featureFlags.setOverride(FeatureFlags.honeycombOpenTelemetry, true)
        AppStart.launch()
        fun welcomeViewed() = TelemetryClient.exported.firstOrNull {
            it.attributes.get(AttributeKey.stringKey("optional_event_properties")).orEmpty().contains("screen_welcome_view")
        }
        repeat(100) {
            if (welcomeViewed() == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        val span = welcomeViewed()!!
        assertEquals("views", span.name)
        assertEquals("Android", span.attributes.get(AttributeKey.stringKey("app")))
        assertEquals("Basic YOUR_HONEYCOMB_API_KEY", span.resource.getAttribute(AttributeKey.stringKey("Authorization")))
    }

    @Test
    fun `while Honeycomb's flag is off no event is sent to it`() {
        AppStart.launch()
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        assertTrue(TelemetryClient.exported.isEmpty())
    }
}
