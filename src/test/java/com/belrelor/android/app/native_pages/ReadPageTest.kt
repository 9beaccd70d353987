package com.belrelor.android.app.native_pages

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.accessibilityservice.AccessibilityServiceInfo
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.click
import com.belrelor.android.app.Semantics.clickable
import com.belrelor.android.app.Semantics.description
import com.belrelor.android.app.Semantics.holds
import com.belrelor.android.app.Semantics.text
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.course.activity.invoke
import com.belrelor.android.app.notification_centre.firebase.THMFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.robolectric.Robolectric
import com.belrelor.android.app.native_pages.spans.CustomURLSpan
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.ui.image_view.ImageViewActivity
import com.belrelor.android.app.util.full_screen_animation.FullScreenCustomImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.server.LobbyData
import standin.server.PracticeData
import standin.server.practice
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import unnamed.ServerEnvironment
import standin.server.ReadingData
import standin.server.SessionData
import standin.server.lobby
import standin.server.reading
import standin.server.sessions
import standin.server.firebaseProject
import unnamed.NoteTypeSpan

/**
 * Read a page: in an open course the student opens a page item of the assigned screen, and the
 * page screen loads the page's content from the content service and shows its paragraphs.
 */
@RunWith(RobolectricTestRunner::class)
class ReadPageTest {
    private val rig = CourseRig("11", "Biology 101")
    private val server = rig.server
    private val biology = rig.course
    private val graph = rig.graph

    @After
    fun stop() = rig.stop()

    private fun waitUntil(condition: () -> Boolean) = rig.waitUntil(50, condition)

    private fun openCourse(opened: LobbyData.Course = biology) = rig.openCourse(opened)

    /** The assigned screen opens the page item; the page screen starts from the intent it sent. */
    private fun openPage(course: StudentCourseActivity, item: MetaItem): NativePageActivity {
        val assigned = course.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2
        assigned.openItem(item)
        val intent = shadowOf(course).nextStartedActivityForResult
        assertEquals(200, intent.requestCode)
        return rig.launch(intent.intent)
    }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun webViews(view: View): List<android.webkit.WebView> = when (view) {
        is android.webkit.WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> = textViews(view).map { it.text.toString() }

    /** The paragraph that shows [text], once the page shows it and [ready] holds for it. */
    private fun paragraph(page: NativePageActivity, text: String, ready: (TextView) -> Boolean = { true }): TextView {
        var found: TextView? = null
        waitUntil {
            Semantics.layOut(page.window.decorView)
            found = textViews(page.window.decorView).firstOrNull { it.text.contains(text) && ready(it) }
            found != null
        }
        return found!!
    }

    /** The notes that the paragraph's text shows as highlights (each span carries its note). */
    private fun shownNotes(paragraph: TextView) = (paragraph.text as Spanned).let { text ->
        text.getSpans(0, text.length, NoteTypeSpan::class.java).map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() to it.note!! }
    }

    /** The text selection's action mode, as the system runs the paragraph's selection menu. */
    private class SelectionMode(val callback: ActionMode.Callback, private val menu: Menu, private val inflater: MenuInflater) : ActionMode() {
        override fun invalidate() { callback.onPrepareActionMode(this, menu) }
        override fun finish() = callback.onDestroyActionMode(this)
        override fun getMenu() = menu
        override fun getMenuInflater() = inflater
        override fun setTitle(title: CharSequence?) = Unit
        override fun setTitle(resId: Int) = Unit
        override fun setSubtitle(subtitle: CharSequence?) = Unit
        override fun setSubtitle(resId: Int) = Unit
        override fun setCustomView(view: View?) = Unit
        override fun getTitle(): CharSequence? = null
        override fun getSubtitle(): CharSequence? = null
        override fun getCustomView(): View? = null
    }

    /** Selects [words] in the paragraph (a long press and drag) and opens the selection menu; taps its [item]. */
    private fun selectAndTap(paragraph: TextView, words: String, item: Int) {
        val start = paragraph.text.indexOf(words)
        Selection.setSelection(paragraph.text as Spannable, start, start + words.length)
        val menu = PopupMenu(paragraph.context, paragraph).menu
        val mode = SelectionMode(paragraph.customSelectionActionModeCallback, menu, MenuInflater(paragraph.context))
        mode.callback.onCreateActionMode(mode, menu)
        mode.invalidate()
        if (menu.findItem(item)?.isVisible == true) mode.callback.onActionItemClicked(mode, menu.findItem(item))
    }

    /** Taps a colour ([R.id.yellow], green or red) of the highlight popup that the selection shows. */
    private fun tapColour(colour: Int) {
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<View>(colour).performClick()
    }

    /** The semantics nodes of the dialog that shows last (the note dialog, a confirmation). */
    private fun dialogNodes() = Semantics.nodes(Semantics.dialog(), merged = false)

    private fun tapInDialog(label: String) {
        waitUntil { dialogNodes().any { it.clickable() && it.holds(label) } }
        dialogNodes().last { it.clickable() && it.holds(label) }.click()
    }

    /** The page, an item of the course's list, shows its paragraphs under its header, which names it by the item's title. */
    @Test
    fun anOpenedPageShowsItsParagraphsUnderItsTitle() {
        server.reading.pages += ReadingData.Page(
            "p7", biology.id, "Cells",
            listOf("<p>Cells are the basic unit of life.</p>", "<h2>Organelles</h2>", "<p>The nucleus holds the DNA.</p>"),
        )
        val course = openCourse()
        val node = rig.liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        node("p7", "pagesv2", "Cells", "L1", "L0", 0)
        val assigned = course.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2
        waitUntil { "Cells" in rig.rows(assigned.requireView().findViewById(R.id.assigned_recycler)) }
        val page = openPage(course, MetaItem("p7", "pagesv2", "active_visible", "Cells"))
        waitUntil { Semantics.layOut(page.window.decorView); texts(page.window.decorView).any { it.contains("The nucleus holds the DNA.") } }
        val shown = texts(page.window.decorView).map { it.trim() }
        assertTrue(shown.toString(), shown.containsAll(listOf("Cells are the basic unit of life.", "Organelles", "The nucleus holds the DNA.")))
        assertTrue(server.log.any { it.startsWith("GET /api/v3/course/11/pages/p7/content/") })
        assertEquals("Cells", page.findViewById<View>(R.id.nativePageHeaderView).findViewById<TextView>(R.id.title).text.toString())
        // the paragraphs stand in the page's margin, not against the screen's edges
        val side = IntArray(2).also { textViews(page.window.decorView).first { it.text.contains("The nucleus") }.getLocationInWindow(it) }[0]
        assertTrue("$side", side >= 16 * page.resources.displayMetrics.density)
    }

    /** A paragraph with class threads shows their number: the course's class threads of the page (its content id) by block. */
    @Test
    fun aParagraphShowsTheNumberOfItsClassThreads() {
        // a course of its own: the Firestore stand-in keeps documents across tests
        val botany = server.lobby.add(LobbyData.Course("57", "Botany", "BOT-101"))
        server.reading.pages += ReadingData.Page("p57", botany.id, "Leaves", listOf("<p>Leaves make sugar.</p>", "<p>Roots take up water.</p>"))
        server.practice.contentIds[botany.id] = PracticeData.ContentIdMap("h1", mutableMapOf("c-p57" to "p57"))
        val course = openCourse(botany)
        waitUntil { FirebaseApp.getApps(graph.getContext()).any { it.name == server.firebaseProject } }
        val store = FirebaseFirestore.getInstance(FirebaseApp.getInstance(server.firebaseProject))
        val user = ServerEnvironment.resolveServerEnvironment(graph.sessionManager.getActiveSession()).orEmpty()
        listOf(Triple("root", "course", null), Triple("p57", "pagesv2", "L0")).forEachIndexed { i, (id, type, parent) ->
            store.collection("course-content-tree/$user/courses/57/nodes").document(id).set(mapOf("type" to type, "id" to id, "module_id" to id,
                "title" to id, "lineage_id" to if (parent == null) "L0" else "L$id", "parent_id" to parent, "sibling_order_index" to i.toLong()))
        }
        // two threads on the first paragraph (block p57::0), none on the second
        store.document("class-threads/$user/courses/57/content/c-p57").set(mapOf("children" to mapOf("p57::0" to true), "thread_list" to listOf("p57::0/t1", "p57::0/t2")))

        val page = openPage(course, MetaItem("p57", "pagesv2", "active_visible", "Leaves"))
        paragraph(page, "Roots take up water.")
        fun counts() = Semantics.nodes(page.window.decorView).filter { it.clickable() && it.description() == page.getString(R.string.threads_open) }.map { it.text() }
        waitUntil { counts() == listOf("2", null) }

        // the first paragraph's thread button opens the class threads' page about its block over the page
        Semantics.nodes(page.window.decorView).first { it.clickable() && it.description() == page.getString(R.string.threads_open) }.click()
        var threads: android.webkit.WebView? = null
        waitUntil { threads = Semantics.dialog()?.let { webViews(it).firstOrNull() }; threads != null }
        assertEquals("${server.baseUrl}webviews/BOT-101/class-threads/?content_id=p57::0&parent_content_id=c-p57&dark_mode=false", shadowOf(threads).lastLoadedUrl)
    }

    /**
     * A tapped push naming a block of a page (the course, the page's content id, the block) goes through the
     * link screen and the lobby to the course, which opens the page with its list's scroll state at that block.
     */
    @Test
    fun aTappedPushOfAPagesBlockOpensThePageScrolledToIt() {
        val zoology = server.lobby.add(LobbyData.Course("58", "Zoology", "ZOO-101"))
        server.reading.pages += ReadingData.Page("p58", zoology.id, "Birds", listOf("<p>Birds lay eggs.</p>", "<p>Feathers keep them warm.</p>"))
        server.practice.contentIds[zoology.id] = PracticeData.ContentIdMap("h1", mutableMapOf("c-p58" to "p58"))
        server.lobby.enrolled("501") += zoology.id
        rig.login()
        shadowOf(AppStart.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.setupService(THMFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage.Builder("1234@fcm.googleapis.com")
            .setData(mapOf("course_public_code" to "ZOO-101", "content_id" to "c-p58", "child_content_id" to "p58::1")).build())
        val push = shadowOf(AppStart.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        fun Activity.next(): Intent = rig.waitFor { shadowOf(this).nextStartedActivity }
        val lobby = rig.launch<Activity>(rig.launch<Activity>(shadowOf(push.contentIntent).savedIntent).next())
        val course = rig.launch<StudentCourseActivity>(lobby.next())
        val node = rig.liveCourse(zoology)
        node("root", "course", "Zoology", "L0", null, 0)
        node("p58", "pagesv2", "Birds", "L1", "L0", 0, "active_visible")
        val page = rig.launch<NativePageActivity>(rig.launch<Activity>(course.next()).next())
        paragraph(page, "Feathers keep them warm.")
        // the page's layout manager holds this scroll state (it marks it scrolled once its scroll stops)
        val fragment = page.supportFragmentManager.fragments.first { it is NativePageFragment } as NativePageFragment
        waitUntil { fragment.scrollState.value?.scrollId == "1" }
    }

    @Test
    fun aPageThatFailsToLoadShowsTheLoadingFailureInsteadOfTheList() {
        // the server holds no page p8: its calls fail and the page loader shows the failure view
        val page = openPage(openCourse(), MetaItem("p8", "pagesv2", "active_visible", "Tissues"))
        waitUntil { page.findViewById<View>(R.id.page_loading_failure_view)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.native_page_recycler_view).visibility)
    }

    @Test
    fun aPageThatFailsToLoadIsNotAskedForAgainUntilItsRetryWhichLoadsIt() {
        // the server holds no page p9 yet: its load fails once, and the page waits on the failure view
        val page = openPage(openCourse(), MetaItem("p9", "pagesv2", "active_visible", "Tissues"))
        waitUntil { page.findViewById<View>(R.id.page_loading_failure_view)?.visibility == View.VISIBLE }
        val failure = page.findViewById<View>(R.id.page_loading_failure_view)
        // the page's calls: its content, its questions and their attempt limits
        fun asked() = server.log.count { "/p9/" in it }
        val askedOnFailure = asked()
        val later = System.currentTimeMillis() + 1000
        waitUntil { System.currentTimeMillis() > later }
        assertEquals(askedOnFailure, asked())

        // once the server holds the page, the failure view's retry loads it
        server.reading.pages += ReadingData.Page("p9", biology.id, "Tissues", listOf("<p>Tissues are groups of cells.</p>"))
        Semantics.click(Semantics.nodes(failure)) { true }
        paragraph(page, "groups of cells")
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.native_page_recycler_view).visibility)
    }

    @Test
    fun aHighlightReachesTheServerShowsAgainOnReopeningAndIsRemovedByTappingItsColour() {
        server.reading.pages += ReadingData.Page("p21", biology.id, "Cells", listOf("<p>Cells are the basic unit of life.</p>"))
        val course = openCourse()
        var page = openPage(course, MetaItem("p21", "pagesv2", "active_visible", "Cells"))
        selectAndTap(paragraph(page, "basic unit"), "basic unit", R.id.action_highlight)
        tapColour(R.id.green)
        waitUntil { server.reading.highlights.isNotEmpty() }
        server.reading.highlights.single().run {
            assertEquals(listOf("p21", "important", "0", "14", "basic unit", ""), listOf(contentId, type, blockId, "$offset", selectedText, noteText))
        }
        assertEquals("basic unit", shownNotes(paragraph(page, "basic unit") { shownNotes(it).isNotEmpty() }).single().first)

        // a second page screen loads the page's highlights from the server
        rig.close(page)
        page = openPage(course, MetaItem("p21", "pagesv2", "active_visible", "Cells"))
        val shown = paragraph(page, "basic unit") { shownNotes(it).isNotEmpty() }
        assertEquals("basic unit", shownNotes(shown).single().first)

        // the selection over a highlight opens the colours at once; its own colour removes it
        selectAndTap(shown, "basic unit", R.id.action_highlight)
        tapColour(R.id.green)
        waitUntil { server.reading.highlights.isEmpty() }
        paragraph(page, "basic unit") { shownNotes(it).isEmpty() }
    }

    @Test
    fun aHighlightTouchingOneOfTheSameColourJoinsIt() {
        server.reading.pages += ReadingData.Page("p22", biology.id, "Cells", listOf("<p>Cells are the basic unit of life.</p>"))
        val page = openPage(openCourse(), MetaItem("p22", "pagesv2", "active_visible", "Cells"))
        selectAndTap(paragraph(page, "basic"), "basic unit", R.id.action_highlight)
        tapColour(R.id.yellow)
        selectAndTap(paragraph(page, "basic") { shownNotes(it).isNotEmpty() }, " of life", R.id.action_highlight)
        tapColour(R.id.yellow)
        waitUntil { server.reading.highlights.singleOrNull()?.selectedText == "basic unit of life" }
        assertEquals("basic unit of life", shownNotes(paragraph(page, "basic") { p -> shownNotes(p).any { it.first == "basic unit of life" } }).single().first)
    }

    @Test
    fun aNoteIsSavedAndEditedOneWithoutRoomIsRefusedAndItsHighlightIsRemovedOnlyOnceTheReaderConfirms() {
        server.reading.pages += ReadingData.Page("p23", biology.id, "Cells", listOf("<p>Mitochondria make energy for the cell.</p>"))
        val page = openPage(openCourse(), MetaItem("p23", "pagesv2", "active_visible", "Cells"))
        selectAndTap(paragraph(page, "Mitochondria"), "Mitochondria", R.id.action_note)
        waitUntil { dialogNodes().any { SemanticsActions.SetText in it.config } }
        dialogNodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("The powerhouse"))
        tapInDialog("Save")
        waitUntil { server.reading.highlights.isNotEmpty() }
        assertEquals(listOf("Mitochondria", "The powerhouse"), server.reading.highlights.single().let { listOf(it.selectedText, it.noteText) })
        assertEquals("The powerhouse", shownNotes(paragraph(page, "Mitochondria") { shownNotes(it).isNotEmpty() }).single().second.noteText)

        // the note button over the noted text opens that note to edit: the new text replaces it
        selectAndTap(paragraph(page, "Mitochondria") { shownNotes(it).isNotEmpty() }, "Mitochondria", R.id.action_highlight)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.note).performClick()
        waitUntil { dialogNodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "The powerhouse" } }
        dialogNodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Makes ATP"))
        tapInDialog("Save")
        waitUntil { server.reading.highlights.singleOrNull()?.noteText == "Makes ATP" }
        val noted = paragraph(page, "Mitochondria") { p -> shownNotes(p).any { it.second.noteText == "Makes ATP" } }

        // a note inside the noted text has no room: the reader is told so, and nothing is saved
        selectAndTap(noted, "Mito", R.id.action_highlight)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.note).performClick()
        waitUntil { dialogNodes().any { it.text() == page.getString(R.string.native_pages_cannot_add_note_title) } }
        tapInDialog("OK")
        assertEquals(1, server.reading.highlights.size)

        // a highlight that holds a note is removed only once the reader confirms
        selectAndTap(noted, "Mitochondria", R.id.action_highlight)
        tapColour(R.id.yellow)
        tapInDialog("Remove")
        waitUntil { server.reading.highlights.isEmpty() }
        assertFalse(server.log.none { it.startsWith("DELETE /api/page/highlight/") })
    }

    @Test
    fun theNoteButtonOverAPlainHighlightOffersItsNoteOrANewOneBackPicksNoneAndItsNoteOpensWhenPicked() {
        server.reading.pages += ReadingData.Page("p36", biology.id, "Cells", listOf("<p>Cells are the basic unit of life.</p>"))
        val page = openPage(openCourse(), MetaItem("p36", "pagesv2", "active_visible", "Cells"))
        selectAndTap(paragraph(page, "basic unit"), "basic unit", R.id.action_highlight)
        tapColour(R.id.yellow)
        val shown = paragraph(page, "basic unit") { shownNotes(it).isNotEmpty() }
        fun tapNoteButton() {
            selectAndTap(shown, "basic unit", R.id.action_highlight)
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.note).performClick()
            waitUntil { dialogNodes().any { it.clickable() } }
        }
        // the chooser names the highlight's note by its colour and offers a new one; Back closes it and opens no note
        tapNoteButton()
        assertEquals(listOf("Edit a note or add a new one", "Edit yellow note", "New note", "Cancel"), dialogNodes().mapNotNull { it.text() })
        (ShadowDialog.getLatestDialog() as androidx.activity.ComponentDialog).onBackPressedDispatcher.onBackPressed()
        waitUntil { Semantics.dialog() == null }
        // picking the highlight's note opens it to edit
        tapNoteButton()
        tapInDialog("Edit yellow note")
        waitUntil { dialogNodes().any { it.text() == page.getString(R.string.edit_note_title) } }
    }

    /**
     * Highlights and notes are the student's own: those that student one made on a page are not listed for student two,
     * who logs in next, and come back at student one's next login.
     */
    @Test
    fun aStudentsHighlightsAndNotesAreNotListedForTheNextStudentAndComeBackAtTheirNextLogin() {
        val bob = SessionData.Account("502", "bob", "babbage", "bob@example.com")
        server.sessions.add(bob)
        server.reading.pages += ReadingData.Page("p38", biology.id, "Cells", listOf("<p>Mitochondria make energy for the cell.</p>"))
        val item = MetaItem("p38", "pagesv2", "active_visible", "Cells")
        var page = openPage(openCourse(), item)
        selectAndTap(paragraph(page, "Mitochondria"), "Mitochondria", R.id.action_note)
        waitUntil { dialogNodes().any { SemanticsActions.SetText in it.config } }
        dialogNodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("The powerhouse"))
        tapInDialog("Save")
        selectAndTap(paragraph(page, "energy") { shownNotes(it).isNotEmpty() }, "energy", R.id.action_highlight)
        tapColour(R.id.green)
        waitUntil { server.reading.highlights.size == 2 }

        // student two's highlight on the page is the only one that the page lists for them
        rig.logOut()
        val course = rig.openCourse(account = bob)
        page = openPage(course, item)
        selectAndTap(paragraph(page, "the cell"), "the cell", R.id.action_highlight)
        tapColour(R.id.yellow)
        waitUntil { server.reading.highlights.size == 3 }
        rig.close(page)
        page = openPage(course, item)
        assertEquals(listOf("the cell"), shownNotes(paragraph(page, "Mitochondria") { shownNotes(it).isNotEmpty() }).map { it.first })

        // student one's come back at their next login
        rig.logOut()
        page = openPage(openCourse(), item)
        val shown = shownNotes(paragraph(page, "Mitochondria") { shownNotes(it).isNotEmpty() })
        assertEquals(listOf("Mitochondria" to "The powerhouse", "energy" to ""), shown.map { it.first to it.second.noteText }.sortedBy { it.first })
    }

    @Test
    fun aLinkOutOfTheCourseOpensInTheBrowserAndOneToABlockOfThePageScrollsThere() {
        val links = "<p>Read <a href=\"https://example.org/cells\">more on cells</a> or see <a href=\"#organelles\">the organelles</a>.</p>"
        val filler = (1..30).map { "<p>Cells, part $it of the long story.</p>" }
        server.reading.pages += ReadingData.Page("p24", biology.id, "Cells", listOf(links) + filler + "<h2 data-anchor-id=\"organelles\">Organelles</h2>")
        val page = openPage(openCourse(), MetaItem("p24", "pagesv2", "active_visible", "Cells"))
        val paragraph = paragraph(page, "more on cells")
        fun tapLink(words: String) = (paragraph.text as Spanned).let { text ->
            text.getSpans(0, text.length, CustomURLSpan::class.java).single { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == words }
        }.onClick(paragraph)

        tapLink("more on cells")
        var opened: Intent? = null
        waitUntil { opened = shadowOf(page).nextStartedActivity; opened != null }
        assertEquals(listOf(Intent.ACTION_VIEW, "https://example.org/cells"), listOf(opened!!.action, opened!!.dataString))

        val list = page.findViewById<RecyclerView>(R.id.native_page_recycler_view).layoutManager as LinearLayoutManager
        assertTrue(list.findLastVisibleItemPosition() < 31)
        tapLink("the organelles")
        waitUntil { Semantics.layOut(page.window.decorView); list.findLastVisibleItemPosition() == 31 }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theBottomBarsIndexListsThePagesHeadingsAndScrollsToThePickedOne() {
        val filler = (1..30).map { "<p>Cells, part $it of the long story.</p>" }
        server.reading.pages += ReadingData.Page("p25", biology.id, "Cells", listOf("<h2>Cells</h2>") + filler + "<h2>Organelles</h2>")
        val page = openPage(openCourse(), MetaItem("p25", "pagesv2", "active_visible", "Cells"))
        paragraph(page, "part 1 of")
        val buttons = Semantics.nodes(page.window.decorView, merged = false).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.size.width > 0 }
        // the phone's bar shows on the opened page, and ends with its index and more-options buttons
        buttons[buttons.size - 2].click()
        waitUntil { dialogNodes().any { it.text() == "Organelles" } }
        assertEquals(listOf("Cells", "Organelles"), dialogNodes().mapNotNull { it.text() })
        // back closes the index without a pick, and the index opens again
        (ShadowDialog.getLatestDialog() as androidx.activity.ComponentDialog).onBackPressedDispatcher.onBackPressed()
        waitUntil { dialogNodes().isEmpty() }
        buttons[buttons.size - 2].click()
        waitUntil { dialogNodes().any { it.text() == "Organelles" } }
        val list = page.findViewById<RecyclerView>(R.id.native_page_recycler_view).layoutManager as LinearLayoutManager
        assertTrue(list.findLastVisibleItemPosition() < 31)
        tapInDialog("Organelles")
        waitUntil { Semantics.layOut(page.window.decorView); list.findLastVisibleItemPosition() == 31 }
    }

    /** The clickable semantics nodes that show [label] (as text or description) in any window: the page, its dialogs, their menus. */
    private fun clickables(label: String): List<SemanticsNode> {
        fun holds(node: SemanticsNode): Boolean = node.text() == label ||
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true || node.children.any { holds(it) }
        return Semantics.nodes(*Semantics.windows(), merged = false).filter { it.clickable() && holds(it) }
    }

    private fun tap(label: String, index: Int = 0) {
        waitUntil { clickables(label).size > index }
        clickables(label)[index].click()
    }

    /** Taps the phone bar's last button: its more-options button. */
    private fun tapMoreOptions(page: NativePageActivity) {
        Semantics.nodes(page.window.decorView, merged = false).last { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.size.width > 0 }.click()
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun onATabletTheBarsSettingsSetTheTextSizeWhichThePageShowsAndTheAppKeeps() {
        server.reading.pages += ReadingData.Page("p29", biology.id, "Cells", listOf("<p>Cells divide.</p>"))
        val page = openPage(openCourse(), MetaItem("p29", "pagesv2", "active_visible", "Cells"))
        fun scale(paragraph: TextView) = (paragraph.text as Spanned).let { it.getSpans(0, it.length, RelativeSizeSpan::class.java).single().sizeChange }
        assertEquals(1f, scale(paragraph(page, "Cells divide.")), 0f)
        // the settings sheet's first slider is the text size (0 to 4, 2 at first); the sheet shows once asked for
        fun textSize() = Semantics.nodes(*Semantics.windows(), merged = false).firstOrNull { SemanticsActions.SetProgress in it.config }
        assertEquals(null, textSize())
        // the tablet's bar ends with its settings, notebook and index buttons
        val buttons = Semantics.nodes(page.window.decorView, merged = false)
            .filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.size.width > 0 }
        buttons[buttons.size - 3].click()
        waitUntil { textSize() != null }
        textSize()!!.config[SemanticsActions.SetProgress].action!!.invoke(4f)
        waitUntil { graph.readingSettings.fontSize.value == 4 }
        assertEquals(1.3f, scale(paragraph(page, "Cells divide.") { scale(it) > 1f }), 0.001f)
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun onATabletTheBarsNotebookButtonOpensTheNotebookBesideThePageAndBackClosesIt() {
        server.reading.pages += ReadingData.Page("p34", biology.id, "Cells", listOf("<p>Mitochondria make energy.</p>"))
        server.reading.highlights += ReadingData.Highlight("n3", "501", "p34", "neutral", false, "0", 0, "Mitochondria", "The powerhouse")
        val page = openPage(openCourse(), MetaItem("p34", "pagesv2", "active_visible", "Cells"))
        paragraph(page, "Mitochondria") { shownNotes(it).isNotEmpty() }
        val buttons = Semantics.nodes(page.window.decorView, merged = false)
            .filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.size.width > 0 }
        buttons[buttons.size - 2].click()
        // the notebook lists the note in the side pane, in the page's own window
        fun notesShown() = Semantics.nodes(page.window.decorView, merged = false).mapNotNull { it.text() }
        waitUntil { "The powerhouse" in notesShown() }
        page.onBackPressedDispatcher.onBackPressed()
        waitUntil { "The powerhouse" !in notesShown() }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onAPhoneTheSelectionsColoursAndNoteButtonFitTheScreensWidth() {
        server.reading.pages += ReadingData.Page("p35", biology.id, "Cells", listOf("<p>Cells are the basic unit of life.</p>"))
        val page = openPage(openCourse(), MetaItem("p35", "pagesv2", "active_visible", "Cells"))
        selectAndTap(paragraph(page, "basic unit"), "basic unit", R.id.action_highlight)
        val row = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        assertTrue("${row.measuredWidth}", row.measuredWidth <= page.resources.displayMetrics.widthPixels)
    }

    @Test
    fun aKeptTextSizeShowsOnOpeningAndThePhonesReadingSettingsResetIt() {
        graph.readingSettings.setCount(4)
        server.reading.pages += ReadingData.Page("p30", biology.id, "Cells", listOf("<p>Cells grow.</p>"))
        val page = openPage(openCourse(), MetaItem("p30", "pagesv2", "active_visible", "Cells"))
        fun scale(paragraph: TextView) = (paragraph.text as Spanned).let { it.getSpans(0, it.length, RelativeSizeSpan::class.java).single().sizeChange }
        assertEquals(1.3f, scale(paragraph(page, "Cells grow.")), 0.001f)
        tapMoreOptions(page)
        tap(page.getString(R.string.reading_settings))
        tap(page.getString(R.string.reset_settings))
        waitUntil { graph.readingSettings.fontSize.value == 2 }
        assertEquals(1f, scale(paragraph(page, "Cells grow.") { scale(it) < 1.3f }), 0.001f)
    }

    /** A page screen restored (its page with it) after the session has ended closes instead of crashing. */
    @Test
    fun aPageScreenRestoredAfterTheSessionEndedCloses() {
        server.reading.pages += ReadingData.Page("p39", biology.id, "Cells", listOf("<p>Cells grow.</p>"))
        val page = openPage(openCourse(), MetaItem("p39", "pagesv2", "active_visible", "Cells"))
        val saved = android.os.Bundle().also { android.app.Instrumentation().callActivityOnSaveInstanceState(page, it) }
        rig.logOut()
        val restored = Robolectric.buildActivity(NativePageActivity::class.java, page.intent).create(saved)
        assertTrue(restored.get().isFinishing)
        restored.destroy()
    }

    /** The reading settings' Dark theme shows the page dark, its text in the dark theme's text colour; Light brings the light page back. */
    @Test
    fun theReadingSettingsDarkThemeShowsThePageDarkAndLightBringsItBack() {
        server.reading.pages += ReadingData.Page("p37", biology.id, "Cells", listOf("<p>Cells divide.</p>"))
        var page = openPage(openCourse(), MetaItem("p37", "pagesv2", "active_visible", "Cells"))
        // the page shows its paragraph in [text] (the colour span over it) on [background]
        fun shows(background: Int, text: Int) {
            paragraph(page, "Cells divide.") { (it.text as Spanned).getSpans(0, 1, ForegroundColorSpan::class.java).singleOrNull()?.foregroundColor == text }
            assertEquals(background, (page.window.decorView.background as ColorDrawable).color)
        }
        // a light page's paragraphs have the page's own text colour
        shows(page.getColor(R.color.md_theme_light_background), 0xFF1B344C.toInt())
        // each choice is kept and the page is recreated in its night mode (CourseRig.recreated runs Robolectric's recreate)
        for ((theme, dark) in listOf(R.string.dark_mode_page to true, R.string.light_mode_page to false)) {
            tapMoreOptions(page)
            tap(page.getString(R.string.reading_settings))
            tap(page.getString(R.string.theme))
            tap(page.getString(theme))
            page = rig.recreated(page)
            if (dark) shows(page.getColor(R.color.md_theme_dark_background), page.getColor(R.color.md_theme_dark_onBackground))
            else shows(page.getColor(R.color.md_theme_light_background), 0xFF1B344C.toInt())
        }
    }

    @Test
    fun thePhonesMoreOptionsHoldTheListenButtonWhichOpensThePlayer() {
        graph.featureFlags.setOverride(FeatureFlags.tts, true)
        server.reading.pages += ReadingData.Page("p28", biology.id, "Cells", listOf("<p>Cells divide.</p>"))
        val page = openPage(openCourse(), MetaItem("p28", "pagesv2", "active_visible", "Cells"))
        paragraph(page, "Cells divide.")
        // the menu opens over a scrim as large as the page, whose tap closes it
        tapMoreOptions(page)
        waitUntil { clickables(page.getString(R.string.audio_book)).isNotEmpty() }
        val window = page.window.decorView
        Semantics.nodes(window, merged = false).last { it.clickable() && it.size.width == window.width && it.size.height == window.height }.click()
        waitUntil { clickables(page.getString(R.string.audio_book)).isEmpty() }
        tapMoreOptions(page)
        tap(page.getString(R.string.audio_book))
        waitUntil { clickables("Play").isNotEmpty() }
    }

    @Test
    fun thePhonesMoreOptionsOpenTheNotebookWhichListsThePagesNotesAndEditsAndDeletesThem() {
        server.reading.pages += ReadingData.Page("p26", biology.id, "Cells", listOf("<p>Mitochondria make energy.</p>", "<p>The nucleus holds the DNA.</p>"))
        server.reading.highlights += ReadingData.Highlight("n1", "501", "p26", "neutral", false, "0", 0, "Mitochondria", "The powerhouse")
        server.reading.highlights += ReadingData.Highlight("n2", "501", "p26", "important", false, "1", 4, "nucleus", "")
        val page = openPage(openCourse(), MetaItem("p26", "pagesv2", "active_visible", "Cells"))
        paragraph(page, "The nucleus") { shownNotes(it).isNotEmpty() }

        // the phone's more-options menu holds the notes item, which opens the notebook
        tapMoreOptions(page)
        tap(page.getString(R.string.notes))
        // the notebook (the one dialog that shows text views: the highlighted blocks) lists the notes in the page's order
        fun notebook() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && textViews(it.window!!.decorView).isNotEmpty() }
        fun listed() = notebook()?.let { textViews(it.window!!.decorView).map { view -> view.text.toString().trim() } }.orEmpty()
        fun notesShown() = Semantics.nodes(notebook()?.window?.decorView, merged = false).mapNotNull { it.text() }
        waitUntil { "The powerhouse" in notesShown() }
        assertEquals(listOf("Mitochondria make energy.", "The nucleus holds the DNA."), listed())

        // a note's menu edits it in the note dialog: the server keeps the new text and the notebook shows it
        val menu = page.getString(R.string.notebook_cell_menu_options)
        tap(menu)
        tap(page.getString(R.string.notebook_options_edit))
        waitUntil { dialogNodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "The powerhouse" } }
        dialogNodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Makes ATP"))
        tapInDialog("Save")
        waitUntil { server.reading.highlights.any { it.noteText == "Makes ATP" } }
        waitUntil { "Makes ATP" in notesShown() }

        // a delete that the server refuses (the note is gone there) says so, and the notebook still deletes afterwards
        val nucleus = server.reading.highlights.single { it.selectedText == "nucleus" }
        server.reading.highlights.remove(nucleus)
        tap(menu, 1)
        tap(page.getString(R.string.notebook_options_delete))
        tap(page.getString(R.string.delete))
        tap(page.getString(R.string.ok))
        server.reading.highlights += nucleus

        // deleting a note asks first; once confirmed the server removes it and the notebook no longer lists it
        tap(menu, 1)
        tap(page.getString(R.string.notebook_options_delete))
        tap(page.getString(R.string.delete))
        waitUntil { server.reading.highlights.none { it.selectedText == "nucleus" } }
        assertTrue(server.log.any { it.startsWith("DELETE /api/page/highlight/n2") })
        waitUntil { listed() == listOf("Mitochondria make energy.") }

        // going to a note closes the notebook, back on the page
        tap(menu)
        tap(page.getString(R.string.notebook_options_go))
        waitUntil { notebook() == null }
    }

    @Test
    fun aTappedImageOfThePageOpensFullScreenAndItsCloseButtonClosesIt() {
        val png = java.io.ByteArrayOutputStream().also {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        server.reading.files["i1"] = ReadingData.CourseFile("i1", biology.id, "Cell", "png", png)
        val cell = "<img src=\"${server.baseUrl}course_files/i1.png\" alt=\"A plant cell\">"
        server.reading.pages += ReadingData.Page("p27", biology.id, "Cells", listOf("<p>A cell of a leaf:</p>", cell))
        val page = openPage(openCourse(), MetaItem("p27", "pagesv2", "active_visible", "Cells"))
        fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        fun shown() = run { Semantics.layOut(page.window.decorView); all(page.window.decorView) }
        waitUntil { shown().any { it is ImageView && it.contentDescription == "A plant cell" } }
        shown().first { it is ImageView && it.contentDescription == "A plant cell" }.performClick()

        // the page's image zoom view opens over the page and loads the image from its address
        waitUntil { shown().any { it is FullScreenCustomImageView && it.isOpened() } }
        val zoom = shown().filterIsInstance<FullScreenCustomImageView>().single()
        val photo = zoom.findViewById<ImageView>(R.id.full_screen_image)
        assertEquals("A plant cell", photo.contentDescription)
        waitUntil { photo.drawable != null }
        assertTrue(server.log.any { it.startsWith("GET /course_files/i1.png") })

        zoom.findViewById<View>(R.id.full_screen_close_button).performClick()
        waitUntil { shown().none { it is FullScreenCustomImageView } }

        // with a screen reader on, the image opens in the image screen, which reads out its alt text
        shadowOf(AppStart.app.getSystemService(AccessibilityManager::class.java)).apply {
            setEnabled(true)
            setEnabledAccessibilityServiceList(listOf(AccessibilityServiceInfo().apply { feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN }))
        }
        shown().first { it is ImageView && it.contentDescription == "A plant cell" }.performClick()
        var opened: Intent? = null
        waitUntil { opened = shadowOf(page).nextStartedActivity; opened != null }
        assertEquals(listOf(ImageViewActivity::class.java.name, "A plant cell"), listOf(opened!!.component!!.className, opened!!.getStringExtra("iva_image_alt_text")))
    }

    /** An image that failed to load shows in the image screen once the student comes back to it and it loads. */
    @Test
    fun theImageScreenShowsTheImageThatLoadsWhenTheStudentComesBackAfterAFailedLoad() {
        rig.startSession()
        val url = "${server.baseUrl}course_files/i3.png".toHttpUrl()
        val screen = Robolectric.buildActivity(ImageViewActivity::class.java, ImageViewActivity.createIntent(AppStart.app, url, "A leaf")).setup()
        try {
            val photo = screen.get().findViewById<ImageView>(R.id.image_activity_photo_view)
            val placeholder = screen.get().findViewById<View>(R.id.image_activity_image_placeholder)
            waitUntil { placeholder.visibility == View.VISIBLE }
            val png = java.io.ByteArrayOutputStream().also {
                javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
            }.toByteArray()
            server.reading.files["i3"] = ReadingData.CourseFile("i3", biology.id, "Leaf", "png", png)
            screen.pause().stop().restart().resume()
            waitUntil { photo.drawable != null && placeholder.visibility == View.GONE }
            assertEquals(View.VISIBLE, photo.visibility)
        } finally {
            screen.pause().stop().destroy()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aPagesVideoShowsItsPlayerAmongItsParagraphs() {
        server.reading.pages += ReadingData.Page("p36", biology.id, "Cells", listOf(
            "<p>Watch a cell divide:</p>", "<img data-src=\"https://www.youtube.com/embed/mitosis1\" src=\"${server.baseUrl}course_files/v1.png\" alt=\"Mitosis\">",
        ))
        val page = openPage(openCourse(), MetaItem("p36", "pagesv2", "active_visible", "Cells"))
        paragraph(page, "Watch a cell divide:")
        // the video's web view stands in the page's list, playing the video's YouTube player
        val list = page.findViewById<RecyclerView>(R.id.native_page_recycler_view)
        waitUntil { webViews(list).any { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("mitosis1") == true } }
    }

    @Test
    fun twoVideosThatTradePlacesWhenThePageComesAgainEachShowTheirOwnPlayer() {
        server.reading.pages += ReadingData.Page("p37", biology.id, "Cells", listOf("<p>Watch a cell divide:</p>",
            "<img data-src=\"https://www.youtube.com/embed/mitosis1\" src=\"${server.baseUrl}course_files/v1.png\" alt=\"Mitosis\">",
            "<img data-src=\"https://www.youtube.com/embed/meiosis1\" src=\"${server.baseUrl}course_files/v2.png\" alt=\"Meiosis\">",
        ))
        val page = openPage(openCourse(), MetaItem("p37", "pagesv2", "active_visible", "Cells"))
        paragraph(page, "Watch a cell divide:")
        val list = page.findViewById<RecyclerView>(R.id.native_page_recycler_view)
        // the video that each row of the list plays, in the list's order
        fun players() = (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }
            .flatMap { row -> webViews(row).map { web -> listOf("mitosis1", "meiosis1").firstOrNull { it in shadowOf(web).lastLoadDataWithBaseURL?.data.orEmpty() } } }
        waitUntil { players() == listOf("mitosis1", "meiosis1") }
        // once the rows are settled (a row in a transient state is never reused), the page's blocks come again with the
        // two videos in each other's place
        waitUntil { (0 until list.childCount).none { list.getChildAt(it).hasTransientState() } }
        val fragment = page.supportFragmentManager.fragments.first { it is NativePageFragment } as NativePageFragment
        val (text, mitosis, meiosis) = fragment.blocksState.value
        (list.adapter as unnamed.NativePagesAdapter).setBlocks(listOf(text, meiosis.copy(index = 1), mitosis.copy(index = 2)))
        waitUntil { Semantics.layOut(page.window.decorView); !list.isLayoutRequested }
        assertEquals(listOf("meiosis1", "mitosis1"), players())
    }

    @Test
    fun aPagesFormulasAndImageAreRequestedAndShowInItsText() {
        val png = java.io.ByteArrayOutputStream().also {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        server.reading.files["i2"] = ReadingData.CourseFile("i2", biology.id, "Circle", "png", png)
        server.reading.pages += ReadingData.Page("p29", biology.id, "Circles", listOf(
            "<p>A circle's area is <span data-tex=\"\\pi r^2\"></span> and its length <span data-tex=\"2\\pi r\"></span>.</p>",
            "<figure><img src=\"${server.baseUrl}course_files/i2.png\" alt=\"A circle\"><figcaption>A circle of radius r</figcaption></figure>",
        ))
        val page = openPage(openCourse(), MetaItem("p29", "pagesv2", "active_visible", "Circles"))

        // each formula is asked of the maths renderer (its LaTeX in base64) and the image of its address; each shows in its paragraph's text
        fun loaded(text: TextView, kind: Class<out android.text.style.ImageSpan>) = (text.text as Spanned).let { spans -> spans.getSpans(0, spans.length, kind)
            .sortedBy { spans.getSpanStart(it) }.map { it.drawable.bounds.run { width() to height() } } }
        paragraph(page, "A circle's area is") { loaded(it, unnamed.TintedImageSpan::class.java) == listOf(52 to 18, 45 to 18) }
        paragraph(page, "A circle of radius r") { loaded(it, unnamed.SourceDrawableSpan::class.java) == listOf(40 to 30) }
        val latex = listOf("\\pi r^2", "2\\pi r").map { android.util.Base64.encodeToString(it.toByteArray(), android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING) }
        assertTrue(latex.all { tex -> server.log.any { it == "GET /api/math-render/latex/base64/$tex.svg" } })
        assertTrue(server.log.any { it.startsWith("GET /course_files/i2.png") })
    }
}
