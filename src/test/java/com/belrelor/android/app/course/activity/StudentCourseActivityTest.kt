package com.belrelor.android.app.course.activity

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.belrelor.android.app.Semantics.text
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity
import com.belrelor.android.app.course_lobby.CourseLobbyComposeActivity
import com.belrelor.android.app.native_pages.settings.PageDarkModeType
import standin.server.ReadingData
import standin.server.lobby
import standin.server.reading
import standin.server.sessions
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.holds
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlag
import com.belrelor.android.app.repository.features.model.UserFeature
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.assigned_screenv2.filters_tabview.AssignedScreenFilters
import com.belrelor.android.app.assigned_screenv2.filters_tabview.FiltersTabLayout
import com.belrelor.android.app.assigned_screenv2.student_content_search.ContentSearchActivity
import com.belrelor.android.app.course.activity.load_failure_views.CoursePropertiesLoadFailureView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.belrelor.android.app.native_pages.NativePageActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.secure_test.SecureTestActivity
import org.robolectric.Shadows.shadowOf
import standin.server.ClassroomData
import standin.server.classroom
import standin.server.questions
import standin.server.QuestionsData
import com.google.gson.JsonArray
import standin.server.draw
import standin.server.houdini
import android.graphics.Bitmap
import android.graphics.Canvas
import com.belrelor.android.app.classroom_screenv2.ClassFragment
import com.belrelor.android.app.slides.ui.SlidesFragment

/**
 * Open a course: the lobby sets the course session and starts the course screen, which shows the
 * course's name over its assigned work (the assigned screen with its filter tabs).
 */
@RunWith(RobolectricTestRunner::class)
class StudentCourseActivityTest {
    private val rig = CourseRig("16", "Biology 101")
    private val server = rig.server
    private val biology = rig.course

    @After
    fun stop() = rig.stop()

    private fun waitUntil(condition: () -> Boolean) = rig.waitUntil(condition = condition)
    private fun openCourse() = rig.openCourse()
    private fun liveCourse() = rig.liveCourse()
    private fun rows(list: RecyclerView) = rig.rows(list)

    @Test
    fun anOpenCourseShowsItsNameOverItsAssignedWork() {
        val screen = openCourse()
        assertEquals("Biology 101", screen.findViewById<TextView>(R.id.action_bar_title).text.toString())
        val assigned = screen.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2
        val filters = assigned.requireView().findViewById<FiltersTabLayout>(R.id.filters_tab_layout)
        assertEquals(
            listOf(AssignedScreenFilters.All, AssignedScreenFilters.Unanswered, AssignedScreenFilters.Homework, AssignedScreenFilters.Review),
            filters.displayedTabs,
        )
        // the header (CourseHeaderPresenter): the screen's name over the course's name and its class code
        val header = rig.texts(assigned.requireView().findViewById(R.id.header_view))
        assertTrue(header.toString(), header.containsAll(listOf("Assigned", "Biology 101")) && header.any { "BIO-101" in it })

        // content search opens from the assigned screen's search button
        assigned.requireView().findViewById<View>(R.id.assigned_search_view).performClick()
        assertEquals(ContentSearchActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    /**
     * The course screen's parts lie apart: the toolbar on top, the tab under it, the bottom
     * navigation under the tab. In landscape the tab names itself in the toolbar's title.
     */
    @Test
    @Config(qualifiers = "land")
    fun theToolbarTheTabAndTheNavigationLieApartAndInLandscapeTheTitleNamesTheTab() {
        val screen = openCourse()
        waitUntil { screen.findViewById<TextView>(R.id.action_bar_title).text.toString() == "Assigned" }
        val (toolbar, tab, navigation) = listOf(R.id.toolbar, R.id.student_course_view_pager, R.id.student_course_tab_layout)
            .map { id -> screen.findViewById<View>(id).let { IntArray(2).apply(it::getLocationInWindow)[1].let { top -> top..top + it.height } } }
        assertTrue("$toolbar $tab $navigation", toolbar.last <= tab.first && tab.first < tab.last && tab.last <= navigation.first && navigation.first < navigation.last)
    }

    /** In landscape the toolbar names each tab switched to, also the practice tab and the refreshed gradebook, which name themselves nowhere there. */
    @Test
    @Config(qualifiers = "land")
    fun inLandscapeTheToolbarNamesEachTabSwitchedTo() {
        rig.graph.featureFlags.setOverride(FeatureFlags.acePracticeEntryPoint, true)
        rig.graph.featureFlags.setOverride(FeatureFlag(UserFeature.ENABLE_NEW_GRADEBOOK.apiName, false), true)
        val screen = openCourse()
        val title = screen.findViewById<TextView>(R.id.action_bar_title)
        waitUntil { title.text.toString() == "Assigned" }
        for (tab in listOf("Practice", "Grades")) {
            Semantics.click(Semantics.nodes(screen.findViewById(R.id.student_course_tab_layout))) { it.holds(tab) }
            waitUntil { title.text.toString() == tab }
        }
    }

    /** Turned into landscape over the practice tab, the recreated screen's toolbar names the tab it restores. */
    @Test
    fun turnedIntoLandscapeTheToolbarNamesTheRestoredTab() {
        rig.graph.featureFlags.setOverride(FeatureFlags.acePracticeEntryPoint, true)
        val screen = openCourse()
        waitUntil { Semantics.nodes(screen.findViewById(R.id.student_course_tab_layout)).any { it.holds("Practice") } }
        Semantics.click(Semantics.nodes(screen.findViewById(R.id.student_course_tab_layout))) { it.holds("Practice") }
        RuntimeEnvironment.setQualifiers("+land")
        screen.recreate()
        val title = rig.recreated(screen).findViewById<TextView>(R.id.action_bar_title)
        waitUntil { title.text.toString() == "Practice" }
    }

    /** The assigned screen's notifications item (while Airship is on) shows in the toolbar, the course screen's action bar. */
    @Test
    fun theAssignedScreensNotificationsItemShowsInTheToolbar() {
        rig.graph.featureFlags.setOverride(FeatureFlags.enableAirship, true)
        val toolbar = openCourse().findViewById<MaterialToolbar>(R.id.toolbar)
        waitUntil { toolbar.menu.findItem(R.id.menu_notifications)?.isVisible == true }
    }

    @Test
    fun withoutAnOpenCourseTheScreenSaysSoAndItsButtonClosesIt() {
        rig.login()
        val screen = rig.launch<StudentCourseActivity>(Intent(AppStart.app, StudentCourseActivity::class.java))
        val failure = screen.findViewById<CoursePropertiesLoadFailureView>(R.id.course_properties_failed_to_load)
        assertEquals(View.VISIBLE, failure.visibility)
        failure.getChildAt(1).performClick()
        assertTrue(screen.isFinishing)
    }

    /** The discussions flag is the open course's: off before a course opens and after it closes, the flag's value while one is open. */
    @Test
    fun theDiscussionsFlagIsThatOfTheOpenCourse() {
        val courses = rig.graph.courseSessionController
        assertFalse(courses.isUseContentServiceDiscussions())
        rig.graph.featureFlags.setOverride(FeatureFlags.useContentServiceDiscussions, true)
        rig.startSession()
        assertTrue(courses.isUseContentServiceDiscussions())
        courses.endSession()
        assertFalse(courses.isUseContentServiceDiscussions())
    }

    /**
     * A logout ends the open course's session: its live socket closes at the server, and after the next
     * login the same course opens again with its live tree and a socket of its own.
     */
    @Test
    fun afterALogoutAndALoginTheCourseOpenLastOpensAgainWithItsLiveData() {
        rig.close(openCourse())
        val node = liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        node("q1", "question", "Photosynthesis quiz", "L1", "L0", 0)
        waitUntil { server.houdini.registered(biology.id).isNotEmpty() }
        rig.graph.sessionManager.endCurrentSession().subscribe()
        waitUntil { rig.graph.loggedInComponent == null && server.houdini.sockets.isEmpty() }

        val screen = openCourse()
        val assigned = screen.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2
        waitUntil { "Photosynthesis quiz" in rows(assigned.requireView().findViewById(R.id.assigned_recycler)) }
        waitUntil { server.houdini.registered(biology.id).size == 1 }
    }

    /**
     * The assigned work comes from the course's live data (its Firestore content tree and item
     * statuses): a pull to refresh ends, a folder opens in the list, back leaves it, and a page opens the page screen.
     */
    @Test
    fun theAssignedWorkComesFromTheCoursesLiveTreeAndOpensFromTheList() {
        val screen = openCourse()
        val node = liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        node("q1", "question", "Photosynthesis quiz", "L1", "L0", 0)
        node("f1", "module_item_folder", "Week 1", "L2", "L0", 1)
        node("p1", "pagesv2", "Cells", "L3", "L2", 0)

        val assigned = screen.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2
        val list = assigned.requireView().findViewById<RecyclerView>(R.id.assigned_recycler)
        fun rows() = rows(list)
        waitUntil { rows().keys.containsAll(listOf("Photosynthesis quiz", "Week 1")) }

        // a pull to refresh (the layout shows its spinner and calls the screen's listener) ends once the list is rebuilt
        val swipe = assigned.requireView().findViewById<SwipeRefreshLayout>(R.id.assigned_swipe_refresh_layout)
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { !swipe.isRefreshing }

        rows().getValue("Week 1").performClick()
        waitUntil { "Cells" in rows() && "Photosynthesis quiz" !in rows() }
        rows().getValue("Cells").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NativePageActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        @Suppress("DEPRECATION") screen.onBackPressed()
        waitUntil { "Photosynthesis quiz" in rows() }
        assertFalse(screen.isFinishing)
        @Suppress("DEPRECATION") screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    /**
     * A filter tab narrows the assigned list to the items of its status (AnswerTreeFilter), or to the
     * unanswered ones: a question answered before the course opened (the server keeps its answer) is
     * not among them; one that only another student answered is, and the tab counts it. A tab that keeps nothing shows its own
     * empty message in the list's place.
     */
    @Test
    fun aFilterTabNarrowsTheAssignedListAndSaysWhenNothingIsLeft() {
        server.questions.answers["16/q3"] = mutableListOf(QuestionsData.Graded(JsonArray(), true, "501")) // on another device
        server.questions.answers["16/q1"] = mutableListOf(QuestionsData.Graded(JsonArray(), true, "502")) // by another student
        val screen = openCourse()
        val node = liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        node("q1", "question", "Photosynthesis quiz", "L1", "L0", 0, "active")
        node("q2", "question", "Cell review", "L2", "L0", 1, "review")
        node("q3", "question", "Osmosis quiz", "L3", "L0", 2, "active")
        val assigned = screen.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2
        val view = assigned.requireView()
        val list = view.findViewById<RecyclerView>(R.id.assigned_recycler)
        val tabs = view.findViewById<FiltersTabLayout>(R.id.filters_tab_layout).getChildAt(0) as TabLayout
        waitUntil { rows(list).keys.containsAll(listOf("Photosynthesis quiz", "Cell review", "Osmosis quiz")) }
        // the Unanswered tab counts the homework left to answer (UnansweredBadgeUpdater): the quiz
        val unansweredCount = tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.item_count)
        waitUntil { unansweredCount.text.toString() == "(1)" }

        tabs.getTabAt(1)!!.view.performClick() // Unanswered
        waitUntil { rows(list).keys.let { "Photosynthesis quiz" in it && "Osmosis quiz" !in it } }

        tabs.getTabAt(3)!!.view.performClick() // Review
        waitUntil { rows(list).keys.let { "Cell review" in it && "Photosynthesis quiz" !in it } }
        tabs.getTabAt(2)!!.view.performClick() // Homework
        waitUntil { rows(list).keys.let { "Photosynthesis quiz" in it && "Cell review" !in it } }

        // the teacher moves the review item to homework: the review tab keeps nothing
        node("q2", "question", "Cell review", "L2", "L0", 1, "active")
        tabs.getTabAt(3)!!.view.performClick()
        waitUntil { view.findViewById<View>(R.id.assigned_empty_view).visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
        assertEquals("No review items", view.findViewById<TextView>(R.id.empty_content_title).text.toString())
    }

    /**
     * The class tab shows what the teacher presents: the presented question in its list, and the
     * presented presentation's slide at the presenter's page.
     */
    @Test
    fun theClassTabShowsThePresentedQuestionAndThePresentedSlide() {
        server.classroom.addPresentation(ClassroomData.Presentation("s1", biology.id, listOf(
            ClassroomData.Slide("k1", title = "Intro", imageUrl = "${server.baseUrl}slides/k1.png"),
            ClassroomData.Slide("k2", title = "Leaves", imageUrl = "${server.baseUrl}slides/k2.png"),
        )).apply { currentPage = 2 })
        val screen = openCourse()
        val node = liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        node("q1", "question", "Photosynthesis quiz", "L1", "L0", 0, "active_visible")
        node("q2", "question", "Homework quiz", "L2", "L0", 1, "active")
        node("s1", "presentation", "Lecture 1", "L3", "L0", 2, "inactive")
        screen.showPresentedItem()
        shadowOf(Looper.getMainLooper()).idle()

        screen.supportFragmentManager.executePendingTransactions()
        val classTab = screen.supportFragmentManager.findFragmentByTag(CourseScreen.CLASSROOM.name) as ClassFragment
        val list = classTab.requireView().findViewById<RecyclerView>(R.id.classroom_items_list_view)
        waitUntil { "Photosynthesis quiz" in rows(list) }
        assertFalse("Homework quiz" in rows(list))
        // a question takes an answer, which the student hasn't given yet
        assertTrue("Unanswered" in rig.texts(rows(list).getValue("Photosynthesis quiz")))

        // the teacher presents the presentation: its slide at the presenter's page shows
        node("s1", "presentation", "Lecture 1", "L3", "L0", 2, "active_visible")
        val slides = classTab.childFragmentManager.fragments.filterIsInstance<SlidesFragment>().single().requireView()
        waitUntil { slides.findViewById<View>(R.id.slide_image).contentDescription?.toString()?.endsWith("2 of 2") == true }
        assertEquals("Slide 2 / 2", slides.findViewById<TextView>(R.id.slide_menu_button).text.toString())
    }

    /** A test that the teacher presents shows under the class tab's running tests; its "Go to test" opens the test. */
    @Test
    fun aPresentedTestShowsUnderRunningTestsAndGoToTestOpensIt() {
        val screen = openCourse()
        val node = liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        node("t-5", "exam", "Midterm", "L1", "L0", 0, "active_visible")
        screen.showPresentedItem()
        screen.supportFragmentManager.executePendingTransactions()
        val classTab = (screen.supportFragmentManager.findFragmentByTag(CourseScreen.CLASSROOM.name) as ClassFragment).requireView()
        val running = classTab.findViewById<RecyclerView>(R.id.active_tests_list)
        waitUntil { "Midterm" in rows(running) }
        assertEquals(View.VISIBLE, classTab.findViewById<View>(R.id.test_item_header).visibility)
        val goToTest = rows(running).getValue("Midterm").findViewById<TextView>(R.id.goToTestButton)
        assertEquals("Go to test", goToTest.text.toString())
        goToTest.performClick()
        assertEquals(SecureTestActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    /**
     * What the presenter draws on the presented slide shows over it in the class tab: the strokes
     * kept on the presentation (its annotations), and a stroke drawn live (the course's socket).
     */
    @Test
    fun theClassTabDrawsThePresentersAnnotationsOverThePresentedSlide() {
        server.questions.images["k2.png"] = java.io.ByteArrayOutputStream().also {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        server.classroom.addPresentation(ClassroomData.Presentation("s1", biology.id, listOf(
            ClassroomData.Slide("k1", title = "Intro", imageUrl = "${server.baseUrl}question_images/k2.png"),
            ClassroomData.Slide("k2", title = "Leaves", imageUrl = "${server.baseUrl}question_images/k2.png"),
        )).apply {
            currentPage = 2
            strokes += ClassroomData.Stroke("a1", 2, "7", listOf(listOf(0.25f, 0.5f), listOf(0.5f, 0.5f)))
        })
        val screen = openCourse()
        val node = liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        node("s1", "presentation", "Lecture 1", "L3", "L0", 2, "inactive")
        screen.showPresentedItem()
        shadowOf(Looper.getMainLooper()).idle()
        screen.supportFragmentManager.executePendingTransactions()
        val classTab = screen.supportFragmentManager.findFragmentByTag(CourseScreen.CLASSROOM.name) as ClassFragment
        node("s1", "presentation", "Lecture 1", "L3", "L0", 2, "active_visible")
        val slide = classTab.childFragmentManager.fragments.filterIsInstance<SlidesFragment>().single().requireView()
            .findViewById<View>(R.id.slide_image)
        // the slide image as it is drawn (Robolectric's canvas describes its drawing)
        fun drawn() = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).also { slide.draw(Canvas(it)) }.let { shadowOf(it).description }
        waitUntil { slide.contentDescription?.toString()?.endsWith("2 of 2") == true && "Path [Point(0.25,0.5," in drawn() }
        // the slide's image is in: its placeholder goes, and the loader with it
        val slides = slide.parent as View
        waitUntil { slides.findViewById<View>(R.id.image_placeholder_layout).visibility == View.GONE }
        assertFalse(slides.findViewById<View>(R.id.loader).isShown)

        waitUntil { server.houdini.registered(biology.id).isNotEmpty() }
        assertEquals(1, server.draw("s1", ClassroomData.Stroke("a2", 2, "7", listOf(listOf(0.75f, 0.25f), listOf(0.75f, 0.75f)))))
        waitUntil { "Path [Point(0.75,0.25," in drawn() }
        assertTrue(drawn(), "Point(0.75,0.75,LINE_TO)" in drawn()) // drawn to the stroke's last point
    }

    /**
     * From the lobby's tap on the course on, every call of the course screen to the app's server (the course's properties, its
     * live updates, content ids, search, a page, the practice tab's recommendations, the study tool, the gradebook, the class
     * tab's slides) carries the logged-in student's token.
     */
    @Test
    fun everyCallOfTheCourseOpenedFromTheLobbyCarriesTheStudentsToken() {
        rig.graph.featureFlags.setOverride(FeatureFlags.acePracticeEntryPoint, true)
        rig.graph.featureFlags.setOverride(FeatureFlags.acePersonalization, true)
        server.lobby.enrolled("501") += biology.id
        server.reading.pages += ReadingData.Page("p9", biology.id, "Leaves", listOf("<p>Leaves hold chloroplasts.</p>"))
        server.classroom.addPresentation(ClassroomData.Presentation("s9", biology.id, listOf(ClassroomData.Slide("k1", title = "Intro"))))
        rig.login()
        val lobby = rig.launch<Activity>(Intent(AppStart.app, CourseLobbyComposeActivity::class.java))
        waitUntil { Semantics.nodes(lobby.window.decorView).any { it.text() == "Enter course" } }
        val opened = server.requests.size
        Semantics.click(Semantics.nodes(lobby.window.decorView)) { it.text() == "Enter course" }
        waitUntil { shadowOf(lobby).peekNextStartedActivity() != null }
        val screen = rig.launch<StudentCourseActivity>(shadowOf(lobby).nextStartedActivity)
        val node = liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        node("p9", "pagesv2", "Leaves", "L9", "L0", 0)
        node("s9", "presentation", "Lecture 9", "L8", "L0", 1, "active_visible")
        fun called(path: String) = waitUntil { server.log.drop(opened).any { path in it } }

        val assigned = (screen.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2).requireView()
        waitUntil { "Leaves" in rows(assigned.findViewById(R.id.assigned_recycler)) }
        assigned.findViewById<View>(R.id.assigned_search_view).performClick()
        val search = rig.launch<ContentSearchActivity>(shadowOf(screen).nextStartedActivity)
        waitUntil { Semantics.nodes(search.window.decorView).any { SemanticsActions.SetText in it.config } }
        Semantics.nodes(search.window.decorView).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("leaves"))
        called("/search/")
        rig.close(search)
        rows(assigned.findViewById(R.id.assigned_recycler)).getValue("Leaves").performClick()
        rig.launch<NativePageActivity>(shadowOf(screen).nextStartedActivity)
        called("/pages/p9/content/")
        rig.launch<Activity>(StudyToolActivity.createIntent(AppStart.app, StudyToolActivity.StudyToolsResourceData.PageLevel("p9", "L9", "", PageDarkModeType.default())))
        called("/study_tools/")
        for ((tab, path) in listOf("Practice" to "/recommendations/", "Grades" to "/gradebook/", "Class" to "/presentation_slides/")) {
            Semantics.click(Semantics.nodes(screen.findViewById(R.id.student_course_tab_layout))) { it.holds(tab) }
            called(path)
        }
        listOf("/properties/", "/houdini/socket_uri", "/queue", "/websocket", "/content_id_map/").forEach(::called)
        val unsigned = server.requests.drop(opened).filter { it.getHeader("Authorization")?.removePrefix("Bearer ")?.let(server.sessions.accessTokens::get) != "501" }
            .map { "${it.method} ${it.path}" }
        assertEquals(emptyList<String>(), unsigned)
    }
}
