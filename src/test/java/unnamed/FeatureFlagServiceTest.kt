/*
 * Builds FeatureFlagService over a LaunchDarkly client initialised with mobile key "test" and a
 * shared-preferences file of overrides. It checks how overrides, defaults and observers interact.
 * Overrides are kept in flag-overrides under the flag's key and read with Gson. A stored override
 * beats the flag's default until cleared, and one that fails to parse gives the default.
 */
package unnamed

import android.content.Context
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlag
import com.google.gson.Gson
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeatureFlagServiceTest {
    private val application = RuntimeEnvironment.getApplication()
    private val overrides = application.getSharedPreferences("flag-overrides", Context.MODE_PRIVATE)
    /**
     * The last argument is the start wait in seconds, so with 0 init returns without waiting for
     * served flags.
     */
    private val client = LDClient.init(
        application,
        LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Disabled).mobileKey("test").build(),
        LDContext.create("anonymous"),
        0
    )
    private val flags = FeatureFlagService({ client }, overrides, Gson())
    private val emailSupport = FeatureFlag("is-email-support-enabled", true)

    @Test
    fun anOverrideWinsUntilClearedAndObserversSeeEachChange() = runBlocking {
        // With no override and nothing served the default holds (email support defaults to on).
        assertTrue(flags.isEnabled(emailSupport))
        assertFalse(flags.hasOverrides())

        // The collector takes three emissions: the default true, false after the override, and
        // true after clearing. take(3) ends the flow so that join returns.
        val seen = launch { assertEquals(listOf(true, false, true), flags.observe(emailSupport).take(3).toList()) }
        // Yielding lets the collector start and receive the first value before the override is
        // set.
        yield()
        flags.setOverride(emailSupport, false)
        assertFalse(flags.isEnabled(emailSupport))
        assertTrue(flags.hasOverrides())
        assertFalse(flags.observe(emailSupport).first())
        // Yielding again lets the collector take false before clearOverrides brings true.
        yield()

        flags.clearOverrides()
        assertTrue(flags.isEnabled(emailSupport))
        seen.join()
    }

    @Test
    fun anOverrideThatDoesNotParseGivesTheDefault() {
        // Writes a value that is not JSON under the flag's key, synchronously, so the read below
        // sees it.
        overrides.edit().putString(emailSupport.key, "{not json").commit()
        assertTrue(flags.isEnabled(emailSupport))
    }
}
