package com.belrelor.android.app.login

import android.content.Intent
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.login.welcome.WelcomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DrawableResources
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    @Test
    fun theLauncherStartsOnboardingThroughTheApplicationAndShowsTheWelcomeScreen() {
        val server = AppStart.startServer()
        val activity = AppStart.launch() as OnboardingActivity
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.onboardingNavHost) as NavHostFragment
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment is WelcomeFragment)
        val login = activity.findViewById<TextView>(R.id.loginButton)!!
        assertEquals(activity.getString(R.string.login), login.text.toString())
        val terms = activity.findViewById<TextView>(R.id.tosTextView)!!.text.toString()
        assertTrue(terms.contains(activity.getString(R.string.terms_label_styled_span)))
        AppStart.close()
        server.shutdown()
    }

    @Test
    fun whenTheBundledResourcesDontLoadTheAppOpensFailedToLoadAndClearsTheTask() {
        val pixel = DrawableResources.pixel
        DrawableResources.pixel = 0
        try {
            val activity = AppStart.launch()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(FailedToLoadAppActivity::class.java.name, next.component!!.className)
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
            assertTrue(activity.isFinishing)
            AppStart.launch(next)
        } finally {
            AppStart.close()
            DrawableResources.pixel = pixel
        }
    }
}
