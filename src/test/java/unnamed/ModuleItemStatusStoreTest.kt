package unnamed

import com.belrelor.android.app.AppStart
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_items.models.ModuleItemType
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.SessionData
import standin.server.firebaseProject
import standin.server.sessions

/**
 * The course's item statuses: once a course opens, the app signs in to the course's Firebase
 * project with the server's token and the status store hears the statuses Firestore holds for the
 * student; an override of the student's own replaces the course's status of that item.
 */
@RunWith(RobolectricTestRunner::class)
class ModuleItemStatusStoreTest {
    private val rig = CourseRig("11", "Biology 101")
    private val graph = rig.graph

    @After
    fun stop() = rig.stop()

    private fun <T> waitFor(value: () -> T?) = rig.waitFor(0, value)

    @Test
    fun theStoreHearsTheCoursesStatusesAndTheStudentsOverrides() {
        rig.startSession()
        val store = waitFor { graph.getComponent(CourseComponent::class.java) }.getModuleItemStatusStore()

        val firebase = waitFor { FirebaseApp.getApps(graph.getContext()).firstOrNull { it.name == rig.server.firebaseProject } }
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

    /**
     * Each student signs in to the live data as themself: two students logging in in turn are each named as the Firebase
     * user by their course's config (the token's user); a config call without a token is refused.
     */
    @Test
    fun studentsLoggingInInTurnEachSignInToTheLiveDataAsThemselves() {
        val bob = SessionData.Account("502", "bob", "babbage", "bob@example.com")
        rig.server.sessions.add(bob)
        fun firebaseUser() = FirebaseApp.getApps(graph.getContext()).firstOrNull { it.name == rig.server.firebaseProject }
            ?.let { FirebaseAuth.getInstance(it).currentUser?.uid }
        rig.startSession()
        AppStart.waitUntil(state = { "${firebaseUser()}" }) { firebaseUser() == "501" }
        rig.logOut()
        rig.startSession(account = bob)
        AppStart.waitUntil(state = { "${firebaseUser()}" }) { firebaseUser() == "502" }
        val unsigned = Request.Builder().url(rig.server.baseUrl + "api/v2/courses/11/firebase_config/").build()
        assertEquals(401, OkHttpClient().newCall(unsigned).execute().code)
    }
}
