package com.belrelor.android.app.assigned_screenv2.student_content_search

import android.app.Activity
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.R
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.click
import com.belrelor.android.app.Semantics.text
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.activity.invoke
import com.belrelor.android.app.course.content.ContentActivity
import com.belrelor.android.app.native_pages.NativePageActivity
import com.belrelor.android.app.native_pages.NativePageFragment
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.ReadingData
import standin.server.reading
import unnamed.PageScrollState

/** Search the course's content from the assigned screen's search button, and open a hit: its page opens scrolled to it. */
@RunWith(RobolectricTestRunner::class)
class ContentSearchTest {
    private val rig = CourseRig("31", "Biology 101")

    @After
    fun stop() = rig.stop()

    @Test
    fun aSearchFindsAPagesParagraphAndOpensThePageScrolledToIt() {
        // a long page: the hit is its 36th paragraph
        val paragraphs = (0 until 40).map { if (it == 35) "<p>Leaves hold chloroplasts.</p>" else "<p>Mitochondria make energy, part $it.</p>" }
        rig.server.reading.pages += ReadingData.Page("p7", "31", "Cells", paragraphs)
        val course = rig.openCourse()
        val node = rig.liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        node("p7", "pagesv2", "Cells", "L1", "L0", 0)
        val assigned = course.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2
        rig.waitUntil { "Cells" in rig.rows(assigned.requireView().findViewById<RecyclerView>(R.id.assigned_recycler)) }

        assigned.requireView().findViewById<View>(R.id.assigned_search_view).performClick()
        val search = rig.launch<ContentSearchActivity>(shadowOf(course).nextStartedActivity)
        // the window attaches at its first frame, which comes as the clock moves
        rig.waitUntil { nodes(search).any { it.config.getOrNull(SemanticsProperties.TestTag) == "searchBarTextField" } }
        nodes(search).first { it.config.getOrNull(SemanticsProperties.TestTag) == "searchBarTextField" }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("CHLOROPLASTS"))
        // a hit shows its paragraph (in a text view) over its page's title; the search is case-blind
        rig.waitUntil { rig.texts(search.window.decorView).any { "Leaves hold chloroplasts." in it } }
        assertTrue(rig.texts(search.window.decorView).none { "Mitochondria" in it })
        assertTrue("GET /api/v3/course/31/search/?q=CHLOROPLASTS&page=1" in rig.server.log)

        // the hit's row opens its page by the page's item id
        val hit = nodes(search).single { it.config.getOrNull(SemanticsProperties.TestTag) == "listItemTag" }
        assertTrue(nodes(search).any { it.text() == "Cells" })
        hit.click()
        rig.waitUntil { shadowOf(search).peekNextStartedActivity() != null }
        val content = rig.launch<ContentActivity>(shadowOf(search).nextStartedActivity)
        rig.waitUntil { shadowOf(content).peekNextStartedActivity() != null }
        val pageIntent = shadowOf(content).nextStartedActivity
        assertEquals(NativePageActivity::class.java.name, pageIntent.component!!.className)
        // the page takes the course's chosen hit: its scroll state is the hit's block ("p7::35")
        val page = rig.launch<NativePageActivity>(pageIntent)
        val fragment = page.supportFragmentManager.fragments.first { it is NativePageFragment }
        val scrollState = NativePageFragment::class.java.getDeclaredField("scrollState").apply { isAccessible = true }
        rig.waitUntil { ((scrollState.get(fragment) as StateFlow<*>).value as PageScrollState?)?.scrollId == "35" }
        // and its list scrolls down to the hit's paragraph, which the layout manager marks scrolled
        val list = page.findViewById<RecyclerView>(R.id.native_page_recycler_view).layoutManager as LinearLayoutManager
        rig.waitUntil { Semantics.layOut(page.window.decorView); list.findFirstVisibleItemPosition() > 0 && 35 in list.findFirstVisibleItemPosition()..list.findLastVisibleItemPosition() }
        rig.waitUntil { ((scrollState.get(fragment) as StateFlow<*>).value as PageScrollState?)?.hasScrolled == true }
    }

    /** The screen's semantics nodes (unmerged), once laid out. */
    private fun nodes(screen: Activity) = Semantics.nodes(screen.window.decorView, merged = false)
}
