/*
 * Opens the feature override activity with developer mode on and lays out its RecyclerView by hand
 * so rows are bound. It finds the SwitchCompat whose text is the emailSupport key and checks that
 * it starts checked. One click must then make the app's FeatureFlags report the flag disabled. The
 * second test launches without developer mode and expects the activity to be finishing.
 */
package com.belrelor.android.app.developer.preferences

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DevelopmentManager

/** The developer feature overrides: a flag's switch sets its override; without developer mode the screen closes. */
@RunWith(RobolectricTestRunner::class)
class FeatureOverrideActivityTest {
    @After
    fun close() = AppStart.close()

    private fun open() = AppStart.launch(Intent(AppStart.app, FeatureOverrideActivity::class.java)) as FeatureOverrideActivity

    @Test
    fun aFlagsSwitchSetsItsOverride() {
        AppStart.app.getSharedPreferences(DevelopmentManager.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putBoolean(DevelopmentManager.KEY_DEV_MODE, true).commit()
        AppStart.launch()
        val list = open().findViewById<RecyclerView>(R.id.feature_override_list_view)
        // A RecyclerView binds no children until measured and laid out; the 20000-pixel height
        // lets many rows bind at once so the wanted one is among them.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 20000)
        shadowOf(Looper.getMainLooper()).idle()
        // Every child is cast to SwitchCompat, so a row of any other type would throw
        // ClassCastException.
        val switch = (0 until list.childCount).map { list.getChildAt(it) as SwitchCompat }
            .first { it.text == FeatureFlags.emailSupport.key }
        // The switch mirrors the flag's enabled state, so the click below turns it off.
        assertTrue(switch.isChecked)
        switch.performClick()
        assertFalse((THApplication.appComponent as AppComponentImpl).featureFlags.isEnabled(FeatureFlags.emailSupport))
    }

    @Test
    fun withoutDeveloperModeTheScreenCloses() {
        AppStart.launch()
        assertTrue(open().isFinishing)
    }
}
