/*
 * Turns developer mode on, opens the developer preferences screen, clicks its "app_colors" entry
 * and launches the activity that click queued. The helpers at the bottom read every merged
 * semantics text on that screen, after idling the main looper so Compose has drawn. The test
 * checks that a colour name is followed by its value and that only light-theme names show. It then
 * clicks the node whose content description mentions "Toggle theme", reads the texts again and
 * expects only dark-theme names.
 */
package com.belrelor.android.app.developer.preferences

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.preference.Preference
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.click
import com.belrelor.android.app.Semantics.text
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DevelopmentManager

/**
 * The design gallery's colour list (developer screen): the app's light theme colours by name and
 * value; the theme button switches to the dark theme's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class ColorListActivityTest {
    @Test
    fun theLightColoursAreListedAndTheThemeButtonSwitchesToTheDarkOnes() {
        // commit() writes synchronously, so the developer-mode flag is stored before
        // AppStart.launch reads it; without it the developer screen finishes at once, as
        // withoutDeveloperModeTheScreenCloses shows.
        AppStart.app.getSharedPreferences(DevelopmentManager.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putBoolean(DevelopmentManager.KEY_DEV_MODE, true).commit()
        AppStart.launch()
        // the developer screen's app colours entry
        val developer = AppStart.launch(Intent(AppStart.app, DeveloperPreferencesActivity::class.java)) as DeveloperPreferencesActivity
        developer.preferencesFragment()!!.findPreference<Preference>("app_colors")!!.performClick()
        // nextStartedActivity takes the intent the entry's click queued, and launching it is what
        // creates the colour screen.
        val screen = AppStart.launch(shadowOf(developer).nextStartedActivity)
        val light = texts(screen.window.decorView)
        // Texts come in semantics order, so a value sits right after its name: if
        // "md_theme_light_primary" is at index 4, index 5 must read "#FF6750A4". If the name were
        // absent, indexOf gives -1 and index 0 is compared, so the assert fails rather than
        // throws.
        assertEquals("#FF6750A4", light[light.indexOf("md_theme_light_primary") + 1])
        assertTrue(light.none { it.startsWith("md_theme_dark") })

        nodes(screen.window.decorView).first {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Toggle theme") == true
        }.click()
        val dark = texts(screen.window.decorView)
        assertEquals("#FFD0BCFF", dark[dark.indexOf("md_theme_dark_primary") + 1])
        assertTrue(dark.none { it.startsWith("md_theme_light") })
        AppStart.close()
    }

    /**
     * Nodes without text are dropped, so each name stays next to its value in the list.
     */
    private fun texts(root: View) = nodes(root).mapNotNull { it.text() }

    /** The screen's merged semantics nodes, in order. */
    private fun nodes(root: View): List<SemanticsNode> = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)).let { Semantics.nodes(root) }
}
