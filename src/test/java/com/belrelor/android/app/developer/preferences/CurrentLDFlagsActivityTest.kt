/*
 * Turns on developer mode, opens the feature flags screen from the developer preferences and reads
 * the app's FeatureFlags live through `flags`. The key of emailSupport is typed into the filter so
 * that flag's row is in the tree, and override mode is turned on. The first toggle at or after
 * that row is flipped, and the flag must read disabled with overrides recorded. "Reset all
 * overrides" must then bring the flag back to enabled with no overrides. Every read and click goes
 * through helpers that settle the main looper for 500 ms, so Compose state is current.
 */
package com.belrelor.android.app.developer.preferences

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.preference.Preference
import android.view.View
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.click
import com.belrelor.android.app.Semantics.text
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DevelopmentManager

/**
 * Viewing and overriding feature flags (developer screen): the screen lists the app's flags; in
 * override mode a flag's switch overrides it, and "Reset all overrides" clears the overrides.
 */
@RunWith(RobolectricTestRunner::class)
class CurrentLDFlagsActivityTest {
    /**
     * A getter, so each read follows the component built by the current app start.
     */
    private val flags get() = (THApplication.appComponent as AppComponentImpl).featureFlags

    @Test
    fun aFlagSwitchedInOverrideModeIsOverriddenUntilTheOverridesAreReset() {
        AppStart.app.getSharedPreferences(DevelopmentManager.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putBoolean(DevelopmentManager.KEY_DEV_MODE, true).commit()
        AppStart.launch()
        // the developer screen's feature flags entry
        val developer = AppStart.launch(Intent(AppStart.app, DeveloperPreferencesActivity::class.java)) as DeveloperPreferencesActivity
        developer.preferencesFragment()!!.findPreference<Preference>("ld_feature")!!.performClick()
        val screen = AppStart.launch(shadowOf(developer).nextStartedActivity)
        val key = FeatureFlags.emailSupport.key
        // Precondition: the flag starts enabled, so the later assertFalse can only come from the
        // override.
        assertTrue(flags.isEnabled(FeatureFlags.emailSupport))

        // Takes the first node labelled "Filter" or holding editable text, and invokes its SetText
        // action directly with the key, as typing would.
        node(screen.window.decorView) { it.text() == "Filter" || it.editable() != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(key))
        settle()
        click(screen.window.decorView) { it.text() == "Enable overrides" }
        val nodes = all(screen.window.decorView)
        val at = nodes.indexOfFirst { it.text() == key }
        assertTrue("the flag is listed", at >= 0)
        // drop(at) starts the scan at the flag's own row; the first node with a toggleable state
        // from there is its switch. With the key at index 12 and toggles at 9, 14 and 20, the one
        // at 14 is clicked.
        nodes.drop(at).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.click()
        settle()
        assertFalse(flags.isEnabled(FeatureFlags.emailSupport))
        assertTrue(flags.hasOverrides())

        click(screen.window.decorView) { it.text() == "Reset all overrides" }
        assertTrue(flags.isEnabled(FeatureFlags.emailSupport))
        assertFalse(flags.hasOverrides())
        AppStart.close()
    }

    /**
     * idleFor advances the main looper's clock by 500 ms and runs the tasks that fall due in that
     * time, including delayed ones.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun SemanticsNode.editable() = config.getOrNull(SemanticsProperties.EditableText)

    /**
     * Settles after the click too, so the flag store's change is visible to the next assertion.
     */
    private fun click(root: View, which: (SemanticsNode) -> Boolean) {
        Semantics.click(all(root), which)
        settle()
    }

    /**
     * first() throws NoSuchElementException when nothing matches, which fails the test at that
     * step.
     */
    private fun node(root: View, which: (SemanticsNode) -> Boolean): SemanticsNode = all(root).first(which)

    /** The screen's merged semantics nodes, in order. */
    private fun all(root: View): List<SemanticsNode> = settle().let { Semantics.nodes(root) }
}
