package com.belrelor.android.app.native_pages

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseTab
import com.belrelor.android.app.course.activity.invoke
import com.belrelor.android.app.network.logged_in.LoggedInComponentImpl
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.PracticeData
import standin.server.ReadingData
import standin.server.practice
import standin.server.reading
import unnamed.ServerEnvironment

/**
 * Ask the private AI tutor about a page: on a loaded page of a course with the tutor on, the page
 * bar's tutor button opens the tutor's page about the page's content over it, signed in with the
 * reader's token; the tutor answers a question from the page's text.
 */
@RunWith(RobolectricTestRunner::class)
class PrivateAiTutorTest {
    private val rig = CourseRig("91", "Biology 101")

    @After
    fun stop() = rig.stop()

    @Test
    fun theTutorButtonOfALoadedPageOpensTheTutorAboutThePageAndItAnswersFromThePagesText() {
        rig.graph.featureFlags.setOverride(FeatureFlags.enableAce, true)
        rig.server.reading.pages += ReadingData.Page("p1", "91", "Cells", listOf("<p>Cells are the basic unit of life. Mitochondria make energy for the cell.</p>"))
        rig.server.practice.contentIds["91"] = PracticeData.ContentIdMap("h1", mutableMapOf("c-p1" to "p1"))
        val course = rig.openCourse()
        // the lobby fetches the course's properties (its modules open) as it opens the course
        val properties = (rig.graph.loggedInComponent as LoggedInComponentImpl).coursePropertiesManager
        properties.fetchModules("91", null)
        rig.waitUntil { properties.isAvailable() }
        rig.liveCourse()("root", "course", "Biology 101", "L0", null, 0)
        // the page's node in the course's tree, which names the page's module item
        val user = ServerEnvironment.resolveServerEnvironment(rig.graph.sessionManager.getActiveSession())
        FirebaseFirestore.getInstance(FirebaseApp.getInstance("standin-course-91")).collection("course-content-tree/$user/courses/91/nodes").document("p1")
            .set(mapOf("type" to "pagesv2", "id" to "p1", "module_id" to "p1", "title" to "Cells", "lineage_id" to "L1", "parent_id" to "L0", "sibling_order_index" to 0L))
        (course.supportFragmentManager.findFragmentByTag(CourseTab.Kind.Assigned.name) as AssignedFragmentV2)
            .openItem(MetaItem("p1", "pagesv2", "active_visible", "Cells"))
        val page = rig.launch<NativePageActivity>(shadowOf(course).nextStartedActivityForResult.intent)
        rig.waitUntil { layOut(page.window.decorView); texts(page.window.decorView).any { "Mitochondria" in it } }

        // the phone's bar: the tutor button, then the index and more-options buttons
        val buttons = nodes(page.window.decorView).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.size.width > 0 }
        buttons[buttons.size - 3].config[SemanticsActions.OnClick].action!!.invoke()
        var tutor: WebView? = null
        rig.waitUntil { tutor = ShadowDialog.getLatestDialog()?.window?.decorView?.also(::layOut)?.let(::webView); tutor != null }
        val shown = shadowOf(tutor)
        assertEquals("${rig.server.baseUrl}webviews/BIO-101/private-ai-tutor?content_id=c-p1", shown.lastLoadedUrl)

        // the tutor's page, as the web view asks for it with the headers the app gave it, and its question
        val client = OkHttpClient()
        fun send(request: Request.Builder) = client.newCall(request.apply { shown.lastAdditionalHttpHeaders.forEach { (k, v) -> header(k, v) } }.build()).execute()
        assertTrue(send(Request.Builder().url(shown.lastLoadedUrl)).body!!.string().contains("Ask about this page"))
        val asked = send(Request.Builder().url("${rig.server.baseUrl}webviews/BIO-101/private-ai-tutor/ask?content_id=c-p1")
            .post("""{"question":"What makes the energy of a cell?"}""".toRequestBody("application/json".toMediaType())))
        assertEquals("Mitochondria make energy for the cell.", JsonParser.parseString(asked.body!!.string()).asJsonObject["answer"].asString)
    }

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun layOut(view: View) {
        if (view is ViewRootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) layOut(view.getChildAt(i))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(view: View): List<SemanticsNode> {
        fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }
        return when (view) {
            is ViewRootForTest -> flatten(view.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
