/*
 * Reaches the account settings the way a user does. It starts the launch activity, logs in, builds
 * the lobby and clicks its account button, then builds the settings activity from the intent the
 * lobby started. The Compose screen is read and driven through its semantics tree. nodes() gathers
 * the screen's and any dialog's merged nodes, and texts() their shown and editable text. click()
 * and enter() act on a node, then advance the main looper 200 ms so the result is drawn. Each test
 * checks both the server's stored account and what the screen shows afterwards.
 */
package com.belrelor.android.app.preferences

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course_lobby.CourseLobbyComposeActivity
import com.belrelor.android.app.developer.preferences.DeveloperPreferencesActivity
import com.belrelor.android.app.login.OnboardingActivity
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.util.BuildUtils
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.server.SessionData
import standin.server.sessions
import standin.server.studentIds

/**
 * The account settings (the lobby's settings entry): the list shows the logged-in user's account,
 * and a field's edit screen sends the change to the server after checking it.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsActivityTest {
    /**
     * The account uses the password lovelace1, and its student id S-42 is stored under account id
     * 501, which the list test expects to see.
     */
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace1", "ada@example.com", firstName = "Ada", lastName = "Lovelace"))
        studentIds["501"] = "S-42"
    }
    private val graph = THApplication.appComponent as AppComponentImpl
    /**
     * The controllers are kept so that stop() can tear down every activity open() built.
     */
    private var screen: ActivityController<AccountSettingsActivity>? = null
    private var welcome: ActivityController<OnboardingActivity>? = null
    private var lobby: ActivityController<CourseLobbyComposeActivity>? = null

    @After
    fun stop() {
        // Safe calls skip any screen a test never reached. Each controller goes through pause,
        // stop and destroy in lifecycle order.
        screen?.pause()?.stop()?.destroy()
        lobby?.pause()?.stop()?.destroy()
        welcome?.pause()?.stop()?.destroy()
        // Lets work posted during teardown run before the server shuts down.
        settle()
        server.shutdown()
    }

    private fun open(): View {
        // The package's launch intent starts onboarding, as opening the app from its icon does.
        welcome = Robolectric.buildActivity(OnboardingActivity::class.java, AppStart.app.packageManager.getLaunchIntentForPackage(AppStart.app.packageName)).setup()
        graph.sessionManager.login("ada", "lovelace1", ServerAddress(server.baseUrl)).subscribe({}, {})
        // Each round settles and sleeps 50 ms while no logged-in component exists, for up to 100
        // rounds. Once the login lands, the remaining rounds do nothing.
        repeat(100) { if (graph.loggedInComponent == null) { settle(); Thread.sleep(50) } }
        // the lobby's account button, after its support button
        val shown = Robolectric.buildActivity(CourseLobbyComposeActivity::class.java).setup().also { lobby = it }.get()
        // The decor view's nodes come in screen order, and the index search below relies on that
        // order.
        val bar = nodes(shown.window.decorView)
        // Finds the node whose content description contains the support label. The account button
        // is then the first clickable node after it.
        val support = bar.indexOfFirst { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(shown.getString(R.string.support)) == true }
        Semantics.click(bar.drop(support + 1)) { SemanticsActions.OnClick in it.config }
        settle()
        // Builds the settings screen from the intent the lobby started, so the test fails here if
        // the click opened nothing.
        screen = Robolectric.buildActivity(AccountSettingsActivity::class.java, shadowOf(shown).nextStartedActivity).setup()
        return screen!!.get().window.decorView
    }

    @Test
    fun theListShowsTheAccountAndANewLastNameReachesTheServer() {
        val root = open()
        // S-42 reaches the list from the server's student-id map, and the name and email come from
        // the account.
        assertTrue(texts(root).containsAll(listOf("Ada", "Lovelace", "ada@example.com", "S-42")))

        // Opens the last-name editor, types Byron, and taps the node whose text is the dialog
        // title string. The server check below shows that this tap saves.
        click(root, string(R.string.root_preferences_last_name))
        type(root, "Byron")
        click(root, string(R.string.change_last_name_dialog_title))
        // Waits for the server's copy first, then for the list to show the new name next to its
        // row label, which means the editor has closed.
        waitFor { server.sessions.accounts["ada"]!!.lastName == "Byron" }
        waitFor { "Byron" in texts(root) && string(R.string.root_preferences_last_name) in texts(root) }
    }

    @Test
    fun anUnchangedNameAndABadPasswordAreRefusedWithTheirMessages() {
        val root = open()
        click(root, string(R.string.root_preferences_last_name))
        // Saving the name unchanged shows the no-difference message.
        click(root, string(R.string.change_last_name_dialog_title))
        assertTrue(string(R.string.change_last_name_no_difference) in texts(root))
        // Back leaves the name editor, so the password row can be tapped from the list.
        screen!!.get().onBackPressedDispatcher.onBackPressed()
        settle()

        click(root, string(R.string.root_preferences_password))
        // The three settable fields, in screen order, are used as current password, new password
        // and confirmation.
        val fields = nodes(root).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        enter(fields[0], "lovelace1")
        // A five-letter new password with a matching confirmation is refused on the screen as too
        // short.
        enter(fields[1], "short")
        enter(fields[2], "short")
        click(root, string(R.string.change_password_dialog_save))
        assertTrue(string(R.string.change_password_too_short) in texts(root))

        val wrong = nodes(root).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        enter(wrong[0], "not-my-password")
        enter(wrong[1], "a-long-new-password")
        enter(wrong[2], "a-long-new-password")
        click(root, string(R.string.change_password_dialog_save))
        // The wrong-password message is matched as literal text rather than as a resource string,
        // and the stored password must still be lovelace1.
        waitFor { "Your current password is incorrect." in texts(root) }
        assertEquals("lovelace1", server.sessions.accounts["ada"]!!.password)
    }

    @Test
    fun aConfirmedSchoolIsSavedAndLoggingOutClosesTheScreen() {
        // Adds a second organization with id 8 so the school search has something to find.
        server.sessions.organizations += SessionData.Organization("8", "Other College", "other")
        val root = open()
        click(root, string(R.string.root_preferences_school))
        // Typing into the school field lists Other College once the server answers the search.
        type(root, "Other")
        waitFor { "Other College" in texts(root) }
        click(root, "Other College")
        click(root, string(R.string.ok))
        // After OK, the account's organization id on the server becomes 8, and the list then shows
        // the new school and the log-out row.
        waitFor { server.sessions.accounts["ada"]!!.orgId == "8" }
        waitFor { "Other College" in texts(root) && string(R.string.root_preferences_log_out) in texts(root) }

        click(root, string(R.string.root_preferences_log_out))
        // The cancel label appearing shows the confirmation dialog is up.
        waitFor { string(R.string.cancel) in texts(root) }
        // the dialog's confirm button says "Log out" as the row behind it does: the dialog's nodes come last
        click(root, string(R.string.logout_confirm_title), nodes(root).reversed())
        // Confirming the log-out finishes the screen and leaves the server with no refresh tokens.
        waitFor { screen!!.get().isFinishing && server.sessions.refreshTokens.isEmpty() }
    }

    @Test
    fun everyThirdTapOnTheVersionUnlocksDeveloperModeAndItsSettingsRow() {
        val root = open()
        // Two taps leave developer mode off and the developer row absent. The third tap turns both
        // on.
        repeat(2) { click(root, string(R.string.root_preferences_version)) }
        assertFalse(graph.developmentManager.isDevModeEnabled || "Developer settings" in texts(root))
        click(root, string(R.string.root_preferences_version))
        waitFor { graph.developmentManager.isDevModeEnabled && "Developer settings" in texts(root) }
        // The toast text is checked as a literal string.
        assertEquals("Dev mode enabled!", ShadowToast.getTextOfLatestToast())
        click(root, "Developer settings")
        // The developer row opens DeveloperPreferencesActivity, read from the settings screen's
        // next started intent.
        assertEquals(DeveloperPreferencesActivity::class.java.name, shadowOf(screen!!.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun theVersionRowShowsTheAppsVersion() {
        val shown = texts(open())
        // The version value is the text right after the version label in texts(), so this relies
        // on the label and the value being adjacent in node order.
        assertEquals(BuildUtils.getVersion().toString(), shown[shown.indexOf(string(R.string.root_preferences_version)) + 1])
    }

    @Test
    fun anUnchangedStudentIdIsRefusedAndANewOneReachesTheServer() {
        val root = open()
        click(root, string(R.string.root_preferences_student_id))
        // Saving without typing anything shows the no-difference message. Typing S-77 and saving
        // then stores it under account 501.
        click(root, string(R.string.change_student_id_dialog_save))
        assertTrue(string(R.string.change_student_id_no_difference) in texts(root))

        type(root, "S-77")
        click(root, string(R.string.change_student_id_dialog_save))
        waitFor { server.studentIds["501"] == "S-77" }
        // Both the new id and the success message must show on the screen, beyond the server
        // having the value.
        waitFor { "S-77" in texts(root) && string(R.string.change_student_id_success) in texts(root) }
    }

    @Test
    fun aNewPasswordIsSavedAndTheFormSendsAResetLink() {
        val root = open()
        click(root, string(R.string.root_preferences_password))
        // Same field order as before: current, new, confirmation. The new value is long enough to
        // pass the length check.
        val fields = nodes(root).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        enter(fields[0], "lovelace1")
        enter(fields[1], "analytical-engine")
        enter(fields[2], "analytical-engine")
        click(root, string(R.string.change_password_dialog_save))
        waitFor { server.sessions.accounts["ada"]!!.password == "analytical-engine" }
        // The success message together with the email row shows the editor closed back to the
        // list.
        waitFor { string(R.string.change_password_success) in texts(root) && string(R.string.root_preferences_email) in texts(root) }

        click(root, string(R.string.root_preferences_password))
        // From the password editor, the forgot-password link leads to a reset form. Its save sends
        // exactly one reset request, carrying the account's email.
        click(root, string(R.string.change_password_forgot_password))
        click(root, string(R.string.reset_password_save))
        waitFor { server.sessions.resetRequests == listOf("ada@example.com") }
        waitFor { string(R.string.reset_password_success) in texts(root) }
    }

    @Test
    fun theLegalRowsOpenTheirPagesAndThePhoneRowTellsItCantChange() {
        val root = open()
        // Each legal row must load its own page in a WebView. The email row disappearing shows
        // that the list was replaced.
        for ((row, url) in listOf(
            R.string.root_preferences_terms_of_service to "https://belrelor.com/company/legal/top-hat-terms-service/",
            R.string.root_preferences_accessibility to "https://belrelor.com/company/legal/accessibility-top-hat/",
        )) {
            click(root, string(row))
            waitFor { webViews(root).any { shadowOf(it).lastLoadedUrl == url } && string(R.string.root_preferences_email) !in texts(root) }
            assertTrue(string(row) in texts(root))
            // Back must remove every WebView before the next row is tried; otherwise the next wait
            // could match the previous page.
            screen!!.get().onBackPressedDispatcher.onBackPressed()
            waitFor { webViews(root).isEmpty() }
        }

        // The phone row opens a dialog saying the number can't be changed, and its OK button
        // removes it.
        click(root, string(R.string.root_preferences_phone_number))
        waitFor { string(R.string.cant_change_phone_number_dialog_title) in texts(root) }
        click(root, string(R.string.ok))
        waitFor { string(R.string.cant_change_phone_number_dialog_title) !in texts(root) }
    }

    /**
     * Collects WebViews depth-first through view groups. A plain view that is not a WebView adds
     * nothing.
     */
    private fun webViews(view: View): List<WebView> =
        if (view is WebView) listOf(view) else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { webViews(group.getChildAt(it)) } }.orEmpty()

    private fun string(id: Int) = AppStart.app.getString(id)

    /**
     * Advances the main looper's clock by 200 ms, running whatever comes due.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /**
     * Hands AppStart.waitUntil the condition, the numbers 200 and 30_000, and a message built from
     * the last four entries of the server's log.
     */
    private fun waitFor(condition: () -> Boolean) =
        AppStart.waitUntil(200, 30_000, { "the server's last requests: ${server.log.takeLast(4)}" }, condition)

    /**
     * Each node's own texts plus its editable text, so content typed into a field counts as shown.
     */
    private fun texts(root: View): List<String> = nodes(root).flatMap { node ->
        Semantics.texts(listOf(node)) + listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }

    /**
     * A node matches when its Text list holds exactly the given string. Callers can pass the nodes
     * reversed so that a dialog's node is met before a row with the same text.
     */
    private fun click(root: View, text: String, among: List<SemanticsNode> = nodes(root)) {
        Semantics.click(among) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        settle()
    }

    private fun type(root: View, text: String) =
        enter(nodes(root).first { it.config.getOrNull(SemanticsActions.SetText) != null }, text)

    /**
     * Invokes the node's SetText action directly with the new text, then settles so the screen
     * recomposes.
     */
    private fun enter(node: SemanticsNode, text: String) {
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    /** The screen's merged semantics nodes and its dialog's, in order. */
    private fun nodes(root: View): List<SemanticsNode> = settle().let { Semantics.nodes(root, Semantics.dialog()) }
}
