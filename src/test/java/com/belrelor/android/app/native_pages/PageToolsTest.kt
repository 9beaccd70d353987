package com.belrelor.android.app.native_pages

import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belrelor.android.app.R
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.native_pages.spans.CustomURLSpan
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import io.opentelemetry.api.common.AttributeKey
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.LobbyData
import standin.server.ReadingData
import standin.server.lobby
import standin.server.reading
import standin.server.firebaseProject
import unnamed.ServerEnvironment
import unnamed.TelemetryClient
import unnamed.ViewIds

/** The page screen's tools: rating a page with the page survey, a glossary term's definition, and links to other pages. */
@RunWith(RobolectricTestRunner::class)
class PageToolsTest {
    private val rig = CourseRig("11", "Biology 101")
    private val server = rig.server
    private val biology = rig.course
    private val graph = rig.graph

    @After
    fun stop() {
        rig.stop()
        // Without this, a report exported in one test would still be listed when the next test
        // reads the exports.
        TelemetryClient.exported.clear()
    }

    private fun waitUntil(condition: () -> Boolean) = rig.waitUntil(50, condition)

    private fun openCourse(opened: LobbyData.Course = biology) = rig.openCourse(opened)

    /** Opens the page item from the assigned screen and waits until the page shows [text]. */
    private fun readPage(course: StudentCourseActivity, item: MetaItem, text: String): NativePageActivity {
        val assigned = course.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2
        assigned.openItem(item)
        // The intent comes from the course screen's started-for-result list and is consumed, so
        // each read needs a fresh openItem.
        val page = rig.launch<NativePageActivity>(shadowOf(course).nextStartedActivityForResult.intent)
        // Each poll lays the window out again before collecting texts, then looks for any TextView
        // that contains the given text.
        waitUntil { Semantics.layOut(page.window.decorView); texts(page.window.decorView).any { it.contains(text) } }
        return page
    }

    /**
     * Depth-first walk: TextView subclasses count as text views, and views that are neither
     * TextView nor ViewGroup give nothing.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View) = textViews(view).map { it.text.toString() }

    @Test
    fun thePageSurveyShowsAtThePagesEndOnTheThirdViewOnlyAndItsRatingIsReported() {
        graph.featureFlags.setOverride(FeatureFlags.honeycombOpenTelemetry, true)
        server.reading.pages += ReadingData.Page("p31", biology.id, "Cells", listOf("<p>Cells are the basic unit of life.</p>"))
        val course = openCourse()
        val item = MetaItem("p31", "pagesv2", "active_visible", "Cells")
        // The first two views of the page must leave the survey container gone; each screen is
        // closed before the next one opens.
        repeat(2) {
            val page = readPage(course, item, "basic unit")
            assertEquals(View.GONE, page.findViewById<View>(R.id.native_page_survey_container).visibility)
            rig.close(page)
        }

        val page = readPage(course, item, "basic unit")
        waitUntil { page.findViewById<View>(ViewIds.emoji_view)?.isShown == true }
        // the survey sits under the page's text: its rating buttons take room, and the text keeps the rest
        page.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        // After a forced 1080×1920 layout, both the good-rating button and the page's frame must
        // have height, so neither pushes the other to zero.
        assertTrue(page.findViewById<View>(ViewIds.rating_good).height > 0 && page.findViewById<View>(R.id.native_page_frame_container).height > 0)
        page.findViewById<View>(ViewIds.rating_good).performClick()
        page.findViewById<View>(ViewIds.feedback_view_close_button).performClick()
        waitUntil { page.findViewById<View>(R.id.native_page_survey_container).visibility == View.GONE }
        // Reads each export's optional_event_properties string, missing ones as empty, and keeps
        // those naming content p31.
        fun reports() = TelemetryClient.exported.map { it.attributes.get(AttributeKey.stringKey("optional_event_properties")).orEmpty() }
            .filter { it.contains("content_id=p31") }
        waitUntil { reports().isNotEmpty() }
        // single() demands exactly one report for this page from the one rating.
        val report = reports().single()
        // The good button is expected to report rating=4; the report string doubles as the failure
        // message.
        assertTrue(report, report.contains("rating=4"))

        // once shown, the survey waits 28 days (and ten more views)
        rig.close(page)
        val again = readPage(course, item, "basic unit")
        assertEquals(View.GONE, again.findViewById<View>(R.id.native_page_survey_container).visibility)
    }

    @Test
    fun aGlossaryTermOfAPageShowsItsDefinition() {
        // The anchor's class marks it as a glossary term, and its href, osmosis, is the glossary
        // key whose HTML definition the dialog shows as plain text.
        val term = "<p>Water crosses by <a class=\"rollover-highlighted-text\" href=\"osmosis\">osmosis</a>.</p>"
        server.reading.pages += ReadingData.Page("p32", biology.id, "Cells", listOf(term), glossary = mapOf("osmosis" to "<p>Water moving through a membrane.</p>"))
        val page = readPage(openCourse(), MetaItem("p32", "pagesv2", "active_visible", "Cells"), "crosses by")
        // The span lookup uses single(), so the paragraph must hold exactly one CustomURLSpan.
        val paragraph = textViews(page.window.decorView).first { it.text.contains("crosses by") }
        (paragraph.text as Spanned).let { it.getSpans(0, it.length, CustomURLSpan::class.java).single() }.onClick(paragraph)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Water moving through a membrane.", dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }

    /** Taps the one link of the page's paragraph that shows [text]. */
    private fun tapLink(page: NativePageActivity, text: String) {
        // onClick is called on the span with the paragraph, skipping touch dispatch, so only the
        // span's own handling is exercised.
        val paragraph = textViews(page.window.decorView).first { it.text.contains(text) }
        (paragraph.text as Spanned).let { it.getSpans(0, it.length, CustomURLSpan::class.java).single() }.onClick(paragraph)
    }

    @Test
    fun aLinkToAnotherPageOfTheCourseOpensThatPage() {
        // a course of its own: the Firestore stand-in keeps the course's tree across tests
        val zoology = server.lobby.add(LobbyData.Course("36", "Zoology", "ZOO-101"))
        // data-pages-link-identifier names the target page, p36, which must be resolvable in the
        // course for the tap to open it.
        val link = "<p>Read on in <a data-pages-link-identifier=\"p36\" href=\"/pages/p36\">the membrane page</a>.</p>"
        server.reading.pages += ReadingData.Page("p35", zoology.id, "Cells", listOf(link))
        server.reading.pages += ReadingData.Page("p36", zoology.id, "Membranes", listOf("<p>Membranes hold the cell together.</p>"))
        val course = openCourse(zoology)
        // the course's tree (both pages under its root, assigned) in its live data, once the course signed in to it
        waitUntil { FirebaseApp.getApps(graph.getContext()).any { it.name == server.firebaseProject } }
        // The Firestore of the server's named Firebase app, which exists only after the course has
        // created that app.
        val store = FirebaseFirestore.getInstance(FirebaseApp.getInstance(server.firebaseProject))
        val user = ServerEnvironment.resolveServerEnvironment(graph.sessionManager.getActiveSession()).orEmpty()
        // Writes the root and both pages into the tree: root has lineage L0 and no parent, each
        // page gets lineage L plus its id under parent L0, and the list position is the sibling
        // order, so p35 gets Lp35 and index 1.
        listOf(Triple("root", "course", null), Triple("p35", "pagesv2", "L0"), Triple("p36", "pagesv2", "L0")).forEachIndexed { i, (id, type, parent) ->
            store.collection("course-content-tree/$user/courses/36/nodes").document(id).set(mapOf("type" to type, "id" to id, "module_id" to id,
                "title" to id, "lineage_id" to if (parent == null) "L0" else "L$id", "parent_id" to parent, "sibling_order_index" to i.toLong()))
            // Only the pages get a status document, each active; the root gets none.
            if (parent != null) store.collection("module_item_status/$user/course/36/status_via_module_item").document(id).set(mapOf("data" to hashMapOf<String, Any>("status" to "active")))
        }
        // Waits until the content state lists p36 among its module items, so p36 is known before
        // the link is tapped.
        waitUntil { graph.getSessionComponent().getContentStateManager().getContentState()?.moduleItems?.containsKey("p36") == true }

        val page = readPage(course, MetaItem("p35", "pagesv2", "active_visible", "Cells"), "Read on in")
        shadowOf(page).clearNextStartedActivities() // the course screen's start of this page stays listed
        tapLink(page, "Read on in")
        // peek leaves the entry in place so the next line can consume it.
        waitUntil { shadowOf(page).peekNextStartedActivity() != null }
        val linked = rig.launch<NativePageActivity>(shadowOf(page).nextStartedActivity)
        waitUntil { Semantics.layOut(linked.window.decorView); texts(linked.window.decorView).any { it.contains("hold the cell") } }
    }

    @Test
    fun aLinkToAnotherPageThatCantBeLookedUpSaysTheLinkCantOpen() {
        // The identifier lk-34 matches no page the course knows, and the server holds no p34, so
        // the tap ends in the cannot_open_link toast instead of a new screen.
        val link = "<p>Go on to <a data-pages-link-identifier=\"lk-34\" href=\"/pages/p34\">the membrane page</a>.</p>"
        server.reading.pages += ReadingData.Page("p33", biology.id, "Cells", listOf(link))
        val page = readPage(openCourse(), MetaItem("p33", "pagesv2", "active_visible", "Cells"), "Go on to")
        tapLink(page, "Go on to")
        waitUntil { ShadowToast.getTextOfLatestToast() == page.getString(R.string.cannot_open_link) }
    }
}
