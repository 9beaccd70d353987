/*
 * Drives the change-organisation screen with Robolectric against a local server seeded with three
 * organisations, then checks what the list and the server log show. Each test builds a fresh
 * server and screen in the field initialisers, and stop closes the app and shuts the server down
 * afterwards. The type helper sets the search field's text and then advances the main looper's
 * clock by one second. That lets a search waiting on a typing pause run before anything is
 * checked, and waitUntil then polls for results that arrive asynchronously.
 */
package com.belrelor.android.app.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.server.SessionData
import standin.server.sessions
import java.time.Duration

/**
 * Change my organisation (legacy screen): after a typing pause the screen searches the app's server
 * for schools by name, lists them, and hands the confirmed school's id back to the settings screen.
 */
@RunWith(RobolectricTestRunner::class)
class THChangeOrgTest {
    private val server = AppStart.startServer().apply {
        sessions.organizations += SessionData.Organization("7", "Stand-in University", "standin")
        sessions.organizations += SessionData.Organization("8", "Stand-in College", "college")
        sessions.organizations += SessionData.Organization("9", "Other Institute", "other")
    }
    /**
     * Field initialisers run top to bottom, so the server is already seeded when the screen is
     * launched.
     */
    private val screen = AppStart.launch(Intent(AppStart.app, THChangeOrg::class.java)) as THChangeOrg
    private val list = screen.requireViewById<ListView>(R.id.listView)

    @After
    fun stop() {
        AppStart.close()
        server.shutdown()
    }

    private fun type(text: String) {
        screen.requireViewById<EditText>(R.id.school_edittext).setText(text)
        // One second of fake time covers the screen's typing pause; with less, the search might
        // still be waiting when the test checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun waitUntil(condition: () -> Boolean) = AppStart.waitUntil(0, condition = condition)

    @Test
    fun searchingAndConfirmingASchoolHandsItsIdBack() {
        type("stand-in")
        // Polls instead of asserting at once, because the list fills only after the server's reply
        // comes back.
        waitUntil { list.adapter.count == 2 }
        // Passing a null convertView makes the adapter inflate a fresh row, so the label is read
        // whether or not row 1 is laid out.
        assertEquals("Stand-in College", (list.adapter.getView(1, null, list).requireViewById<TextView>(R.id.label)).text)
        // the search field stands above the schools, each school a row a finger can tap
        waitUntil { list.childCount == 2 }
        // 48 dp, converted to pixels with the display density, is the minimum row height required
        // here for a tap target.
        assertTrue(screen.requireViewById<EditText>(R.id.school_edittext).bottom <= list.top && list.getChildAt(0).height >= 48 * screen.resources.displayMetrics.density)

        // Row 1 is the College, whose id is "8"; the tap opens a confirmation dialog, and the next
        // line presses its positive button.
        list.performItemClick(null, 1, list.adapter.getItemId(1))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the pending main-thread work from the confirmation, so the result is set before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("8", shadowOf(screen).resultIntent.getStringExtra("selected_org"))
    }

    @Test
    fun aQueryShorterThanThreeLettersClearsTheListWithoutSearching() {
        type("stand-in")
        waitUntil { list.adapter.count == 2 }
        // Counts the searches made so far, so the short query can be shown to add none.
        val searches = server.log.count { it.contains("organization/search") }

        // Two letters is below the three-letter minimum: the list must empty and the hint come
        // back while the search count stays the same.
        type("st")

        assertEquals(0, list.adapter.count)
        assertEquals(screen.getString(R.string.search_for_a_school), screen.requireViewById<TextView>(R.id.hintText).text)
        assertEquals(searches, server.log.count { it.contains("organization/search") })
    }
}
