package unnamed

import android.os.Looper
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_items.models.ModuleItemType
import com.belrelor.android.app.network.ServerAddress
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.LobbyData
import standin.server.SessionData
import standin.server.lobby
import standin.server.sessions

/**
 * The course's item statuses: once a course opens, the app signs in to the course's Firebase
 * project with the server's token and the status store hears the statuses Firestore holds for the
 * student; an override of the student's own replaces the course's status of that item.
 */
@RunWith(RobolectricTestRunner::class)
class ModuleItemStatusStoreTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val biology = server.lobby.add(LobbyData.Course("11", "Biology 101", "BIO-101"))
    private val graph = THApplication.appComponent as AppComponentImpl

    @After
    fun stop() {
        graph.loggedInComponent?.surveyRepository?.endSession()
        server.shutdown()
    }

    private fun <T> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun theStoreHearsTheCoursesStatusesAndTheStudentsOverrides() {
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitFor { loggedIn.takeIf { it } }
        val course = CourseFetcher.createRetrofit(ServerAddress(server.baseUrl)).create(CourseFetcherApi::class.java)
            .let { api -> kotlinx.coroutines.runBlocking { api.getCourse(biology.id) } }
        graph.loggedInComponent!!.surveyRepository.setSession(CourseSession(course), graph.featureFlags)
        val store = waitFor { graph.getComponent(CourseComponent::class.java) }.getModuleItemStatusStore()

        val firebase = waitFor { FirebaseApp.getApps(graph.getContext()).firstOrNull { it.name == "standin-course-11" } }
        val session = graph.sessionManager.getActiveSession()!!
        val base = "module_item_status/${ServerEnvironment.resolveServerEnvironment(session).orEmpty()}/course/11"
        val kind = if (graph.loggedInComponent!!.surveyRepository.isUseContentService()) "status_via_content" else "status_via_module_item"
        val firestore = FirebaseFirestore.getInstance(firebase)
        firestore.collection("$base/$kind").document("hw-1").set(mapOf("data" to hashMapOf<String, Any>("status" to "active")))
        firestore.collection("$base/$kind").document("att-1")
            .set(mapOf("data" to hashMapOf<String, Any>("status" to "active_visible", "is_attendance" to true)))

        assertEquals(ModuleItemStatus.HOMEWORK, waitFor { store.getItemStatus("hw-1").status.takeIf { it == ModuleItemStatus.HOMEWORK } })
        assertEquals(ModuleItemType.ATTENDANCE, store.getItemStatus("att-1").type)
        assertEquals(ModuleItemStatus.PRESENTED, store.getItemStatus("att-1").status)

        firestore.collection("$base/overrides/${graph.sessionManager.getCurrentUserId()}/$kind").document("hw-1")
            .set(mapOf("data" to hashMapOf<String, Any>("status" to "review")))
        assertEquals(ModuleItemStatus.REVIEW, waitFor { store.getItemStatus("hw-1").status.takeIf { it == ModuleItemStatus.REVIEW } })
    }
}
