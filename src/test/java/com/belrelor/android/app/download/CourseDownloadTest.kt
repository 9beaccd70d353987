package com.belrelor.android.app.download

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.R
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.native_pages.NativePageActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowChoreographer
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import unnamed.CourseSession
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course_lobby.CourseLobbyComposeActivity
import com.belrelor.android.app.course_lobby.course_mapping.CourseMappingActivity
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.preferences.AccountSettingsActivity
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.reflect.TypeToken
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
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import standin.server.LobbyData
import standin.server.ReadingData
import standin.server.SessionData
import standin.server.lobby
import standin.server.reading
import standin.server.sessions
import standin.server.firebaseProject
import unnamed.ContentItem
import unnamed.ContentResponse
import unnamed.CourseSubscription
import unnamed.DownloadFeature
import unnamed.OfflineCacheManager
import unnamed.ServerEnvironment

/**
 * Download a textbook (its course) for offline use from the lobby's library: the course, its
 * subscription, its Firebase tree and its pages are fetched and kept by the offline cache; a running
 * one is cancelled, a downloaded one is deleted, and opens offline; a failed or cancelled one keeps nothing.
 */
@RunWith(RobolectricTestRunner::class)
class CourseDownloadTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val graph get() = THApplication.appComponent as AppComponentImpl
    private val screens = mutableListOf<ActivityController<out Activity>>()
    private val cache get() = OfflineCacheManager(graph.getContext(), graph.featureFlags, graph.connectionStateMonitor)

    @After
    fun stop() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
        graph.loggedInComponent?.surveyRepository?.endSession()
        graph.featureFlags.clearOverrides()
        server.shutdown()
    }

    @Test
    fun aTextbookDownloadsForOfflineUseFromTheLibraryAndIsDeleted() {
        val lobby = openLibrary("61", "Cell Biology")
        // a running download's indicator animates without end: frames come only as time passes
        ShadowChoreographer.setPaused(true)
        // the server's answers wait while its log is held: the download runs
        synchronized(server.log) { startHeld(lobby, "61") }
        waitUntil { all(lobby).any { it.description() == "Downloaded course" } }

        assertEquals(DownloadForegroundService::class.java.name, shadowOf(AppStart.app).nextStartedService.component!!.className)
        assertEquals(listOf("61"), cache.getDownloadedCourseIds())
        val tree = cache.get<Set<ContentItem>>(DownloadFeature.courseContentTreePath("61"), object : TypeToken<Set<ContentItem>>() {}.type)!!
        assertEquals(setOf("Cell Biology", "Membranes"), tree.map { it.title }.toSet())
        assertTrue(cache.get<ContentResponse>(DownloadFeature.contentDeliveryPath("61", "p61"), ContentResponse::class.java) != null)
        val subscription = cache.get<CourseSubscription>(DownloadFeature.COURSE_SUBSCRIPTION.cacheKey("61"), CourseSubscription::class.java)!!
        assertFalse(subscription.isPaymentRequired)

        // the downloaded course's button deletes it
        click(lobby) { it.description() == "Downloaded course" }
        waitUntil { all(lobby).any { it.description() == "Download course" } }
        assertEquals(emptyList<String>(), cache.getDownloadedCourseIds())
    }

    /** While a download runs (the server's answers held), a tap on its cell's button cancels it, and nothing is kept. */
    @Test
    fun aRunningDownloadIsCancelledByItsCellsButtonAndKeepsNothing() {
        val lobby = openLibrary("67", "Anatomy")
        ShadowChoreographer.setPaused(true)
        synchronized(server.log) {
            startHeld(lobby, "67")
            click(lobby) { it.description() == "Download course" && SemanticsProperties.Disabled !in it.config }
        }
        assertTrue(runCatching { waitUntil(2_000) { all(lobby).any { it.description() == "Downloaded course" } } }.isFailure)
        assertEquals(emptyList<String>(), cache.getDownloadedCourseIds())
        assertFalse(java.io.File(AppStart.app.cacheDir, "offline/67").exists())
    }

    /** Taps the cell's download button while the server's answers are held: the download of course [id] waits at its first request. */
    private fun startHeld(lobby: Activity, id: String) {
        val before = server.log.size
        click(lobby) { it.description() == "Download course" }
        waitUntil { server.log.drop(before).any { "/$id/" in it } }
        // the download's state, set before its first request, reaches the cell at the next frames
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** A download that fails (the server holds no content for the course's page) is told and keeps nothing. */
    @Test
    fun aFailedDownloadIsToldAndKeepsNothing() {
        val lobby = openLibrary("64", "Zoology")
        server.reading.pages.removeIf { it.id == "p64" }
        click(lobby) { it.description() == "Download course" }
        waitUntil { texts(lobby).contains("E-text download failed") }
        waitUntil { all(lobby).any { it.description() == "Download course" && SemanticsProperties.Disabled !in it.config } }
        assertEquals(emptyList<String>(), cache.getDownloadedCourseIds())
        assertFalse(java.io.File(AppStart.app.cacheDir, "offline/64").exists())
    }

    /**
     * Offline (no connection, the server gone), a downloaded course opens with the tree and the item
     * statuses that the download kept, and its page shows the kept content.
     */
    @Test
    fun aDownloadedCoursesPageOpensOffline() {
        val lobby = openLibrary("63", "Ecology")
        click(lobby) { it.description() == "Download course" }
        waitUntil { all(lobby).any { it.description() == "Downloaded course" } }
        val (screen, row) = openOffline("63")
        row.performClick()
        val page = Robolectric.buildActivity(NativePageActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup()
        screens += page
        waitUntil { texts(page.get()).any { it.contains("A cell's membrane.") } }
    }

    /**
     * Offline, the lobby's reload (the offline banner's tap) fails: the library still lists the textbook beside
     * the error, and its Read (through the course mapping screen) opens its course and page from the kept copy.
     */
    @Test
    fun offlineAfterAFailedReloadTheLibraryStillOpensTheDownloadedTextbook() {
        val lobby = openLibrary("68", "Mycology")
        click(lobby) { it.description() == "Download course" }
        waitUntil { all(lobby).any { it.description() == "Downloaded course" } }
        goOffline()
        waitUntil { texts(lobby).contains(AppStart.app.getString(R.string.you_are_offline)) }
        click(lobby) { it.text() == AppStart.app.getString(R.string.you_are_offline) }
        waitUntil { texts(lobby).contains(AppStart.app.getString(R.string.problem_loading_textbook_list)) }
        assertTrue(texts(lobby).contains("Mycology"))
        readOffline(lobby, "68")
    }

    /**
     * The app started again with no network lists the courses and textbooks that the lobby last loaded beside the
     * errors, and Read opens a downloaded one's course and page from the kept copy; after a logout the next student's
     * lobby lists none of them.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's height: the account settings lay out their Log out row
    fun afterARestartOfflineTheLobbyListsWhatItLastLoadedUntilALogout() {
        server.lobby.add(LobbyData.Course("75", "Astronomy", "AST-75"))
        server.lobby.enrolled("501") += "75"
        val lobby = openLibrary("69", "Cell Biology")
        click(lobby) { it.description() == "Download course" }
        waitUntil { all(lobby).any { it.description() == "Downloaded course" } }
        screens.removeLast().pause().stop().destroy()
        // the app's process ends, and it starts again with no network
        AppStart.app.onCreate()
        goOffline()
        val again = openLobby()
        waitUntil { texts(again).containsAll(listOf("Astronomy", AppStart.app.getString(R.string.problem_loading_course_list))) }
        click(again) { it.text() == "Library" }
        waitUntil { texts(again).containsAll(listOf("Cell Biology", AppStart.app.getString(R.string.problem_loading_textbook_list))) }
        readOffline(again, "69")
        repeat(2) { screens.removeLast().pause().stop().destroy() }
        ShadowChoreographer.setPaused(false)

        // log out from the account settings (the lobby's button after its support button), and the next student logs in
        val bar = all(again).dropWhile { it.description()?.contains(AppStart.app.getString(R.string.support)) != true }.drop(1)
        Semantics.click(bar) { SemanticsActions.OnClick in it.config }
        val settings = Robolectric.buildActivity(AccountSettingsActivity::class.java, shadowOf(again).nextStartedActivity).setup().also { screens += it }.get()
        val logOut = AppStart.app.getString(R.string.root_preferences_log_out)
        waitUntil { texts(settings).contains(logOut) }
        // the screen's log-out listener starts on an IO thread once the screen is up: a tap before it listens goes unheard
        var tapped = 0L
        waitUntil {
            if (System.currentTimeMillis() - tapped > 2_000) click(settings) { it.text() == logOut }.also { tapped = System.currentTimeMillis() }
            Semantics.texts(Semantics.nodes(Semantics.dialog())).contains(AppStart.app.getString(R.string.cancel))
        }
        Semantics.click(Semantics.nodes(Semantics.dialog())) { it.text() == AppStart.app.getString(R.string.logout_confirm_title) }
        waitUntil { settings.isFinishing }
        val next = AppStart.startServer().apply { sessions.add(SessionData.Account("502", "bob", "builder", "bob@example.com")) }
        var loggedIn = false
        graph.sessionManager.login("bob", "builder", ServerAddress(next.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        next.shutdown()
        val bobs = openLobby()
        waitUntil { texts(bobs).contains(AppStart.app.getString(R.string.problem_loading_course_list)) }
        assertFalse(texts(bobs).contains("Astronomy"))
        click(bobs) { it.text() == "Library" }
        waitUntil { texts(bobs).contains(AppStart.app.getString(R.string.problem_loading_textbook_list)) }
        assertFalse(texts(bobs).contains("Cell Biology"))
    }

    /** Read on the textbook of course [id] in the [lobby]'s library: through the course mapping screen, its course and page open from the kept copy. */
    private fun readOffline(lobby: Activity, id: String) {
        click(lobby) { it.text() == "Read" }
        waitUntil { shadowOf(lobby).peekNextStartedActivity() != null }
        val link = shadowOf(lobby).nextStartedActivity
        val mapping = Robolectric.buildActivity(CourseMappingActivity::class.java, link).setup().also { screens += it }.get()
        all(mapping).filter { it.config.getOrNull(SemanticsActions.SetText) != null }.zip(listOf("BIO-$id", "Prof. Byron"))
            .forEach { (field, text) -> field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text)) }
        click(mapping) { it.text() == "Submit" }
        waitUntil { mapping.isFinishing }
        shadowOf(lobby).receiveResult(link, shadowOf(mapping).resultCode, shadowOf(mapping).resultIntent)
        waitUntil { shadowOf(lobby).peekNextStartedActivity() != null }
        val (screen, row) = openCourseScreen(id, shadowOf(lobby).nextStartedActivity)
        row.performClick()
        val page = Robolectric.buildActivity(NativePageActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup()
        screens += page
        waitUntil { texts(page.get()).any { it.contains("A cell's membrane.") } }
    }

    /**
     * With the content service flag on, a course whose statuses stand only in the content service's
     * collection (status_via_content) keeps them at its download, and lists its page offline.
     */
    @Test
    fun aContentServiceCoursesStatusesAreKeptForOffline() {
        graph.featureFlags.setOverride(FeatureFlags.useContentService, true)
        val lobby = openLibrary("65", "Botany", statuses = "status_via_content")
        click(lobby) { it.description() == "Download course" }
        waitUntil { all(lobby).any { it.description() == "Downloaded course" } }
        openOffline("65")
    }

    /**
     * Offline (no connection, the server gone, the app started again), opens the downloaded course: its tree is
     * the one the download kept, and the assigned list shows its page by the status that the download kept.
     * Gives the course screen and the page's row.
     */
    private fun openOffline(id: String): Pair<Activity, View> {
        val course = runBlocking { CourseFetcher.createRetrofit(ServerAddress(server.baseUrl)).create(CourseFetcherApi::class.java).getCourse(id) }
        // a restart: the session read back from the store has signed in to no course's live data (the download's
        // session was still signed in to this course, and Firestore would serve its tree)
        AppStart.app.onCreate()
        goOffline()
        graph.loggedInComponent!!.surveyRepository.setSession(CourseSession(course), graph.featureFlags)
        return openCourseScreen(id, Intent(AppStart.app, StudentCourseActivity::class.java))
    }

    private fun goOffline() {
        server.shutdown()
        graph.connectionStateMonitor.connectedState.value = false
    }

    /** Opens the course screen of [intent] (its session set): see [openOffline]. */
    private fun openCourseScreen(id: String, intent: Intent): Pair<Activity, View> {
        // the assigned screen's loading indicator animates without end: frames come only as time passes
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(StudentCourseActivity::class.java, intent).setup()
        screens += screen
        shadowOf(Looper.getMainLooper()).idle()
        val tree = THApplication.getAppComponent().getSessionComponent().getCourseTreeProvider()
        waitUntil { tree.value?.findItem("p$id")?.title == "Membranes" }
        val list = (screen.get().supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2)
            .requireView().findViewById<RecyclerView>(R.id.assigned_recycler)!!
        fun row(): View? {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map(list::getChildAt).firstOrNull { "Membranes" in views(it) }
        }
        waitUntil { row() != null }
        // the course screen tells that it is offline, its text set in from the screen's edge
        val offline = all(screen.get()).single { it.text() == AppStart.app.getString(R.string.session_course_offline) }
        assertTrue(offline.boundsInRoot.left > 0f)
        return screen.get() to row()!!
    }

    /**
     * Three textbooks downloaded one after another in one lobby each keep their own tree and page (the server's one
     * Firebase project holds every course's tree); the one whose page the server lacks is told and keeps nothing.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's height: the library lays out the three textbooks' cells
    fun textbooksDownloadedOneAfterAnotherEachKeepTheirOwnTreeAndPage() {
        val lobby = openLibrary("71", "Cell Biology", others = listOf("72" to "Genetics", "73" to "Zoology"))
        server.reading.pages.removeIf { it.id == "p73" }
        for (downloaded in 1..2) {
            click(lobby) { it.description() == "Download course" }
            waitUntil { all(lobby).count { it.description() == "Downloaded course" } == downloaded }
        }
        click(lobby) { it.description() == "Download course" }
        waitUntil { texts(lobby).contains("E-text download failed") }
        assertEquals(listOf("71", "72"), cache.getDownloadedCourseIds())
        for ((id, title) in listOf("71" to "Cell Biology", "72" to "Genetics")) {
            val tree = cache.get<Set<ContentItem>>(DownloadFeature.courseContentTreePath(id), object : TypeToken<Set<ContentItem>>() {}.type)!!
            assertEquals(setOf(title, "Membranes"), tree.map { it.title }.toSet())
            assertTrue(cache.get<ContentResponse>(DownloadFeature.contentDeliveryPath(id, "p$id"), ContentResponse::class.java) != null)
        }
        assertFalse(java.io.File(AppStart.app.cacheDir, "offline/73").exists())
    }

    /**
     * A paid course with one page that the student bought (a textbook of the library) and its
     * Firebase tree, its page's status in the given collection (so too each of [others]); then logs in
     * with the offline flags on and opens the lobby's library.
     */
    private fun openLibrary(id: String, title: String, statuses: String = "status_via_module_item", others: List<Pair<String, String>> = emptyList()): Activity {
        val courses = listOf(id to title) + others
        for ((course, name) in courses) {
            server.lobby.add(LobbyData.Course(course, name, "BIO-$course", paid = true, cipId = course.toInt()))
            server.lobby.buy("501", course)
            server.reading.pages += ReadingData.Page("p$course", course, "Membranes", listOf("<p>A cell's membrane.</p>"))
        }
        graph.featureFlags.setOverride(FeatureFlags.enabledOfflineMode, true)
        graph.featureFlags.setOverride(FeatureFlags.enabledOfflineModeCourses, true)
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }

        val project = server.firebaseProject
        val firebase = FirebaseApp.getApps(graph.getContext()).firstOrNull { it.name == project } ?: FirebaseApp.initializeApp(
            graph.getContext(), FirebaseOptions.Builder().setApplicationId("1:1:android:standin").setApiKey("standin-key").setProjectId(project).build(), project,
        )
        val user = ServerEnvironment.resolveServerEnvironment(graph.sessionManager.getActiveSession()).orEmpty()
        for ((course, name) in courses) {
            val nodes = FirebaseFirestore.getInstance(firebase).collection("course-content-tree/$user/courses/$course/nodes")
            nodes.document("root$course").set(mapOf("type" to "course", "id" to "root$course", "title" to name, "lineage_id" to "L0"))
            nodes.document("p$course").set(mapOf("type" to "pagesv2", "id" to "p$course", "module_id" to "p$course", "title" to "Membranes", "lineage_id" to "L1", "parent_id" to "L0"))
            FirebaseFirestore.getInstance(firebase).collection("module_item_status/$user/course/$course/$statuses").document("p$course")
                .set(mapOf("data" to hashMapOf("status" to "active")))
        }

        val screen = openLobby()
        click(screen) { it.text() == "Library" }
        waitUntil { all(screen).any { it.description() == "Download course" } }
        return screen
    }

    /** Opens the lobby (its Courses tab). */
    private fun openLobby(): Activity {
        val screen = Robolectric.buildActivity(CourseLobbyComposeActivity::class.java, Intent(AppStart.app, CourseLobbyComposeActivity::class.java)).setup()
        screens += screen
        // the lobby's not-on-production warning (once a process: an earlier test may have had it) stays until
        // closed, and the lobby's other messages wait behind it
        val close = AppStart.app.getString(unnamed.StringIds.snackbar_close)
        if (runCatching { waitUntil(3_000) { all(screen.get()).any { it.text() == close } } }.isSuccess) {
            click(screen.get()) { it.text() == close }
        }
        return screen.get()
    }

    private fun waitUntil(millis: Long = 10_000, condition: () -> Boolean) = AppStart.waitUntil(millis = millis, condition = condition)

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString("")

    private fun SemanticsNode.description() = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString("")

    /** The screen's texts: its Compose nodes' and its text views'. */
    private fun texts(screen: Activity) = all(screen).mapNotNull { it.text() } + views(screen.window.decorView)

    private fun views(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun click(screen: Activity, which: (SemanticsNode) -> Boolean) {
        Semantics.click(all(screen), which)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The screen's merged semantics nodes, in order, once laid out. */
    private fun all(screen: Activity): List<SemanticsNode> = shadowOf(Looper.getMainLooper()).idle().let { Semantics.nodes(screen.window.decorView) }
}
