package com.belrelor.android.app.native_pages

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.click
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.activity.invoke
import com.belrelor.android.app.network.logged_in.LoggedInComponentImpl
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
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

/**
 * The page's AI tools, from an opened page of a course (its node in the course's tree, its content on
 * the content service): the private AI tutor and the study tools.
 */
@RunWith(RobolectricTestRunner::class)
class PageAiToolsTest {
    private val rig = CourseRig("91", "Biology 101")

    @After
    fun stop() = rig.stop()

    /** Opens page p1 (under the course's root) of those paragraphs, as the assigned screen opens it, once the lobby fetched the course's properties. */
    private fun openPage(vararg paragraphs: String): NativePageActivity {
        rig.server.reading.pages += ReadingData.Page("p1", "91", "Cells", paragraphs.toList())
        rig.server.practice.contentIds["91"] = PracticeData.ContentIdMap("h1", mutableMapOf("c-p1" to "p1"))
        val course = rig.openCourse()
        // the lobby fetches the course's properties (its modules open) as it opens the course
        val properties = (rig.graph.loggedInComponent as LoggedInComponentImpl).coursePropertiesManager
        properties.fetchModules("91", null)
        rig.waitUntil { properties.isAvailable() }
        val node = rig.liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        // the page's node in the course's tree, which names the page's module item
        node("p1", "pagesv2", "Cells", "L1", "L0", 0)
        val tree = THApplication.getAppComponent().getSessionComponent().getCourseTreeProvider()
        rig.waitUntil { tree.value?.findItem("p1") != null }
        (course.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2)
            .openItem(MetaItem("p1", "pagesv2", "active_visible", "Cells"))
        val page = rig.launch<NativePageActivity>(shadowOf(course).nextStartedActivityForResult.intent)
        rig.waitUntil { Semantics.layOut(page.window.decorView); texts(page.window.decorView).any { "Mitochondria" in it } }
        return page
    }

    /** The phone bar's buttons: the tools' buttons, then the index and more-options buttons. */
    private fun barButtons(page: NativePageActivity) =
        Semantics.nodes(page.window.decorView, merged = false).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.size.width > 0 }

    @Test
    fun theTutorButtonOfALoadedPageOpensTheTutorAboutThePageAndItAnswersFromThePagesText() {
        rig.graph.featureFlags.setOverride(FeatureFlags.enableAce, true)
        val page = openPage("<p>Cells are the basic unit of life. Mitochondria make energy for the cell.</p>")
        val buttons = barButtons(page)
        buttons[buttons.size - 3].click()
        var tutor: WebView? = null
        rig.waitUntil { tutor = ShadowDialog.getLatestDialog()?.window?.decorView?.also { Semantics.layOut(it) }?.let(::webView); tutor != null }
        // the tutor alone opens (not the notebook too)
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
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

    @Test
    fun aLongPagesStudyToolButtonOpensTheStudyToolsOnThePage() {
        rig.graph.featureFlags.setOverride(FeatureFlags.enableStudyTools, true)
        val page = openPage(*(1..40).map { "<p>Mitochondria make energy for the cell, part $it of the long story.</p>" }.toTypedArray())
        var buttons = barButtons(page)
        rig.waitUntil { buttons = barButtons(page); buttons.size == 3 }
        buttons[0].click()
        var started: android.content.Intent? = null
        rig.waitUntil { started = shadowOf(page).nextStartedActivity; started != null }
        @Suppress("DEPRECATION")
        val data = started!!.getParcelableExtra<StudyToolActivity.StudyToolsResourceData.PageLevel>("STUDY_TOOLS_RESOURCE_DATA")!!
        // a page right under the course's root folder is studied at the root's lineage
        assertEquals(listOf("p1", "L0"), listOf(data.pageId, data.lineageId))
        assertTrue(data.pageContent.startsWith("<p>Mitochondria make energy for the cell, part 1 of"))
        // opening the study tools counts the prompt as used
        assertEquals(3, rig.graph.readingSettings.studyToolPopupCount.value)
    }

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
