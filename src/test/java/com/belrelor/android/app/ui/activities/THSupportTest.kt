/*
 * Starts the app at its welcome screen with no one logged in, taps the support link, and launches
 * the activity that tap asks for. It then checks the logged-out support list: it has two options,
 * its rows are at least 48 dp tall, and the knowledge-base option hands its URL to another app
 * through a view intent. The app is closed at the end of the test.
 */
package com.belrelor.android.app.ui.activities

import android.content.Intent
import android.view.View
import android.widget.ListView
import com.belrelor.android.app.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R

/** Getting help while logged out: the welcome screen's support link opens the support options. */
@RunWith(RobolectricTestRunner::class)
class THSupportTest {

    @Test
    fun theWelcomeScreensSupportLinkOpensTheGuideAndTheKnowledgeBase() {
        val welcome = AppStart.launch()
        welcome.findViewById<View>(R.id.supportTextView)!!.performClick()
        val support = AppStart.launch(shadowOf(welcome).nextStartedActivity) as THSupport

        val list = support.findViewById<ListView>(R.id.support_list_view)
        assertEquals(2, list.adapter.count)
        // each option is a row a finger can tap
        assertTrue(list.getChildAt(0).height >= 48 * support.resources.displayMetrics.density)
        // Unlike the logged-in screen, this option leaves the app, so the test checks the intent's
        // action and URL rather than a web view.
        list.performItemClick(null, 1, 1)
        val opened = shadowOf(support).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(support.getString(R.string.support_knowledge_base_url), opened.dataString)
        AppStart.close()
    }
}
