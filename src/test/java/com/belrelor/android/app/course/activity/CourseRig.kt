package com.belrelor.android.app.course.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.network.ServerAddress
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import standin.server.LobbyData
import standin.server.SessionData
import standin.server.lobby
import standin.server.sessions
import standin.server.firebaseProject
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import unnamed.CourseSession
import unnamed.ServerEnvironment

/**
 * What the course screen's tests start from: the stand-in server with a student and one course
 * (its own id: the Firestore stand-in keeps documents across tests), the student's login, the
 * course opened as the lobby opens it, and its live data. [stop] destroys every screen started.
 */
class CourseRig(courseId: String, courseName: String, val student: SessionData.Account = SessionData.Account("501", "ada", "lovelace", "ada@example.com")) {
    val server = AppStart.startServer().apply { sessions.add(student) }
    val course = server.lobby.add(LobbyData.Course(courseId, courseName, "BIO-101"))
    val graph = THApplication.appComponent as AppComponentImpl
    private val screens = mutableListOf<ActivityController<*>>()
    private val away = mutableListOf<ActivityController<*>>()

    /** The content pack (cip id) of the nodes a test puts in one; [liveCourse] writes it with the node. */
    val cipIds = mutableMapOf<String, Long>()

    init {
        // the assigned screen's loading indicator animates without end: frames come only as time passes
        ShadowChoreographer.setPaused(true)
    }

    /** The screens are destroyed, so that the loading indicator's animation stops before the next test. */
    fun stop() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        away.forEach { it.destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
        graph.loggedInComponent?.surveyRepository?.endSession()
        server.shutdown()
    }

    /** The student closes [screen]: it is destroyed. */
    fun close(screen: Activity) {
        screens.single { it.get() === screen }.also { screens -= it }.pause().stop().destroy()
    }

    /** The student leaves [screen] (home): it is paused and stopped, and no longer in front. */
    fun background(screen: Activity) {
        val controller = screens.single { it.get() === screen }
        screens -= controller
        away += controller.pause().stop()
    }

    /** The student comes back to [screen], left by [background]: it is started and resumed again, in front. */
    fun foreground(screen: Activity) {
        val controller = away.single { it.get() === screen }
        away -= controller
        screens += controller.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs the main looper until the app has recreated [screen] (AppCompat does, for a new night mode), and gives the new screen.
     * Robolectric's recreate, posted to the looper, resumes and shows the new screen and then at once asks for its window's root
     * (ActivityController.windowFocusChanged), which the window has from its first frame; frames come only as time passes here
     * (init), so Robolectric throws there (a NullPointerException inside it), and the wait goes on: the next round draws the frame.
     */
    fun <T : Activity> recreated(screen: T): T {
        val controller = screens.single { it.get() === screen }
        while (controller.get() === screen) {
            try {
                waitUntil { controller.get() !== screen }
            } catch (e: NullPointerException) {
                if (e.stackTrace.none { it.className == ActivityController::class.java.name && it.methodName == "windowFocusChanged" }) throw e
            }
        }
        @Suppress("UNCHECKED_CAST")
        return controller.get() as T
    }

    /** [AppStart.waitUntil]: the main looper's clock moves with real time, so that delayed work (the live data's sign-in) runs. */
    fun waitUntil(step: Long = 20, condition: () -> Boolean) = AppStart.waitUntil(step, condition = condition)

    /** Waits (as [waitUntil], by [step]) until [value] gives something, and gives it. */
    fun <T> waitFor(step: Long = 20, value: () -> T?): T {
        var found: T? = null
        waitUntil(step) { value()?.also { found = it } != null }
        return found!!
    }

    fun login(account: SessionData.Account = student) {
        var loggedIn = false
        graph.sessionManager.login(account.username, account.password, ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
    }

    /** Logs the student out, as the account settings' Log out does, and waits until the session is torn down. */
    fun logOut() {
        var loggedOut = false
        graph.sessionManager.logOut().subscribe({ loggedOut = true }, { throw it })
        waitUntil { loggedOut && graph.loggedInComponent == null }
    }

    /** The lobby's course open: the course session, then the course screen (OpenCourseActivityAction's intent). */
    fun openCourse(opened: LobbyData.Course = course, account: SessionData.Account = student): StudentCourseActivity {
        startSession(opened, account)
        return launch(Intent(AppStart.app, StudentCourseActivity::class.java))
    }

    /** Logs in (as [account]) and sets the course session, as the lobby does before it starts the course screen. */
    fun startSession(opened: LobbyData.Course = course, account: SessionData.Account = student) {
        login(account)
        val fetched = CourseFetcher.createRetrofit(ServerAddress(server.baseUrl)).create(CourseFetcherApi::class.java)
            .let { api -> kotlinx.coroutines.runBlocking { api.getCourse(opened.id) } }
        graph.loggedInComponent!!.surveyRepository.setSession(CourseSession(fetched), graph.featureFlags)
    }

    /** Starts a screen of the course as the app starts it (with the intent it starts it with). */
    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()
        screens += screen
        shadowOf(Looper.getMainLooper()).idle()
        return screen.get()
    }

    /** Writes the course's live data (its Firestore tree nodes and each child's item status), once the course has signed in to it. */
    fun liveCourse(opened: LobbyData.Course = course): (String, String, String, String, String?, Long, String) -> Unit {
        var firebase: FirebaseApp? = null
        waitUntil { FirebaseApp.getApps(graph.getContext()).firstOrNull { it.name == server.firebaseProject }.also { firebase = it } != null }
        val user = ServerEnvironment.resolveServerEnvironment(graph.sessionManager.getActiveSession()).orEmpty()
        val store = FirebaseFirestore.getInstance(firebase!!)
        val nodes = store.collection("course-content-tree/$user/courses/${opened.id}/nodes")
        val kind = if (graph.loggedInComponent!!.surveyRepository.isUseContentService()) "status_via_content" else "status_via_module_item"
        return { id, type, title, lineage, parent, order, status ->
            nodes.document(id).set(mapOf("type" to type, "id" to id, "module_id" to id, "title" to title, "lineage_id" to lineage,
                "parent_id" to parent, "sibling_order_index" to order, "cip_id" to cipIds[id]))
            if (parent != null) store.collection("module_item_status/$user/course/${opened.id}/$kind").document(id)
                .set(mapOf("data" to hashMapOf<String, Any>("status" to status)))
        }
    }

    /** The list's rows by the texts they show. */
    fun rows(list: RecyclerView): Map<String, View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }.flatMap { row -> texts(row).map { it to row } }.toMap()
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

operator fun ((String, String, String, String, String?, Long, String) -> Unit).invoke(
    id: String, type: String, title: String, lineage: String, parent: String?, order: Long,
) = this(id, type, title, lineage, parent, order, "active")
