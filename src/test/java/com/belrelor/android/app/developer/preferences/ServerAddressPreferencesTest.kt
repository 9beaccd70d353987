/*
 * Starts a local test server per test instance and opens the server list as a user would:
 * developer mode on, the welcome screen launched, its server selector clicked and the started
 * activity's fragment returned. The first test adds the server's URL through the "add_server"
 * change listener and checks the row that appears. It then logs in through the app's login API at
 * the chosen address, expecting the server's user id in the token. The second test feeds empty and
 * known addresses, which must add nothing, then adds, checks and long-presses the custom row,
 * expecting the target cleared and the row gone.
 */
package com.belrelor.android.app.developer.preferences

import android.content.Context
import android.os.Looper
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceGroupAdapter
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.network.ServerAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.SessionData
import standin.server.StandInServer
import standin.server.sessions
import unnamed.DevelopmentManager
import unnamed.R
import unnamed.ServerAddresses

/**
 * Changing the server address (a developer setting): from the welcome screen's server selector to
 * the server list, where a custom server is added and checked; the app then talks to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ServerAddressPreferencesTest {
    /**
     * JUnit makes a new instance per test, so each test starts its own server and gets its own
     * url.
     */
    private val server = StandInServer()
    private val url = server.start()
    private val graph get() = THApplication.appComponent as AppComponentImpl

    @After
    fun stop() {
        AppStart.close()
        server.shutdown()
    }

    private fun openServerList(): ServerAddressPreferencesFragment {
        AppStart.app.getSharedPreferences(DevelopmentManager.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putBoolean(DevelopmentManager.KEY_DEV_MODE, true).commit()
        val welcome = AppStart.launch()
        // The selector's click queues the server list activity, which is read back as the next
        // started intent.
        welcome.findViewById<android.view.View>(R.id.serverSelectorView)!!.performClick()
        val screen = AppStart.launch(shadowOf(welcome).nextStartedActivity) as ServerAddressPreferencesActivity
        return screen.preferencesFragment()!!
    }

    @Test
    fun aCustomServerAddedAndCheckedFromTheWelcomeScreenIsTheOneTheAppLogsInAt() {
        server.sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com", firstName = "Ada", lastName = "Byron"))
        val list = openServerList()
        // The listener returns false, so the preference does not store the typed text itself; it
        // still adds a row keyed by the URL, which the next line finds.
        assertTrue(list.findPreference<EditTextPreference>("add_server")!!.callChangeListener(url).not())
        val row = list.findPreference<CheckBoxPreference>(url)!!
        // An added address gets the title "CUSTOM"; its key is the URL itself.
        assertEquals("CUSTOM", row.title)
        row.performClick()
        // Idling runs work posted by the click before the check state and the manager are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(row.isChecked)
        val target = graph.developmentManager.serverAddress
        assertEquals(ServerAddress(url), target)
        assertEquals(listOf(ServerAddress(url)), graph.developmentManager.customAddresses)
        // blockingGet waits for the call to finish, showing the stored address is the one network
        // calls go to.
        val login = graph.loginApi.login("ada", "lovelace", target).blockingGet()
        assertEquals("501", login.jwt?.accessToken()?.userId)
        // The server logs each request starting with its method, so a POST entry shows the login
        // reached this server.
        assertTrue(server.log.any { it.startsWith("POST ") })
    }

    @Test
    fun emptyOrKnownAddressesAreRefusedAndRemovingTheCheckedCustomServerResetsTheTarget() {
        val list = openServerList()
        val add = list.findPreference<EditTextPreference>("add_server")!!
        add.callChangeListener("")
        add.callChangeListener(ServerAddresses.STAGING.baseUrl)
        // Neither the empty string nor the staging base URL was added.
        assertTrue(graph.developmentManager.customAddresses.isEmpty())

        add.callChangeListener(url)
        val row = list.findPreference<CheckBoxPreference>(url)!!
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the custom row is checked, the US entry is not.
        assertFalse(list.findPreference<CheckBoxPreference>(ServerAddresses.US.baseUrl)!!.isChecked)

        val listView = list.listView
        // The list must be measured and laid out so the row has a view to long-press.
        listView.measure(0, 0)
        listView.layout(0, 0, 1080, 4000)
        // The adapter position maps the preference to its row, and findViewByPosition returns that
        // row's view.
        val position = (listView.adapter as PreferenceGroupAdapter).getPreferenceAdapterPosition(row)
        // performLongClick returns true only when a listener consumed the press.
        assertTrue(listView.layoutManager!!.findViewByPosition(position)!!.performLongClick())
        // Removing the checked custom server clears the target to null, empties the custom list
        // and removes its row.
        assertNull(graph.developmentManager.serverAddress)
        assertTrue(graph.developmentManager.customAddresses.isEmpty())
        assertNull(list.findPreference<CheckBoxPreference>(url))
    }
}
