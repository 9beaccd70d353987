/*
 * Uses a CourseRig that bundles a local test server, the course "Biology 101" and a student
 * account, and seeds discussion "31" with one response from another user. openDiscussion opens it
 * as a student would: log in, publish the item into the course's live tree, launch the course
 * activity and tap the item's row in the assigned list. Each test then posts, draws, votes,
 * comments or deletes on the returned fragment. It waits both for the server's stored data and for
 * the texts the laid-out lists show. Failure tests first remove data on the server so the app's
 * request is refused, then check the toast and the kept input.
 */
package com.belrelor.android.app.discussions_v2.view.ui

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.course.activity.invoke
import com.belrelor.android.app.course.dagger_component.CourseComponent
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.DiscussionsData
import standin.server.SessionData
import standin.server.discussions

/**
 * A course's discussion, opened from the course screen's assigned work as a module item: its topic
 * and responses come from the server, and a response the student posts is stored by the server and
 * reaches the list through the course's live updates.
 */
@RunWith(RobolectricTestRunner::class)
class DiscussionTest {
    private val rig = CourseRig("11", "Biology 101", SessionData.Account("501", "ada", "lovelace", "ada@example.com", firstName = "Ada", lastName = "Lovelace"))
    private val server = rig.server
    private val biology = rig.course
    private val graph = rig.graph

    /**
     * Runs for each test instance before its test, so every test starts with discussion 31 holding
     * the single response "They divide.".
     */
    init {
        server.discussions.add(DiscussionsData.Discussion("31", biology.id, "Cells", "What do cells do?"))
        server.discussions.respond("31", DiscussionsData.User("bob", "Bob Hooke"), "They divide.")
    }

    @After
    fun stop() = rig.stop()

    /**
     * Polls the condition through the rig until it holds; the rig decides the timing and limit.
     */
    private fun waitUntil(condition: () -> Boolean) = rig.waitUntil(condition = condition)

    /** Logs in, opens the course as the lobby does, opens the item for answering and taps it on the assigned screen. */
    private fun openDiscussion(id: String): DiscussionFragmentV2 {
        // The session must exist before the live tree is published, and the item must be open
        // before the course screen launches, so the assigned list includes it.
        rig.startSession()
        openForAnswers(id)
        val screen = rig.launch<StudentCourseActivity>(Intent(AppStart.app, StudentCourseActivity::class.java))
        val assigned = screen.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2
        // the student taps the item's row in the assigned work
        val list = assigned.requireView().findViewById<RecyclerView>(R.id.assigned_recycler)
        var row: View? = null
        // Each poll lays the list out again so newly bound rows count, then takes the first row
        // whose texts include "Discussion 31"; the row is kept in a var because the lambda only
        // returns a Boolean.
        waitUntil {
            list.shownTexts()
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Discussion $id" in it.texts() }
            row != null
        }
        row!!.performClick()
        var discussion: DiscussionFragmentV2? = null
        waitUntil {
            // The discussion fragment sits two fragment managers below the assigned fragment; only
            // one with a view counts as opened.
            discussion = assigned.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<DiscussionFragmentV2>().firstOrNull { it.view != null }
            discussion != null
        }
        return discussion!!
    }

    /** The item is in the course's tree and open for answering (homework), as the course's live data (Firestore) tells the app. */
    private fun openForAnswers(itemId: String) {
        var course: CourseComponent? = null
        // The course component exists only once the session has started, so it is polled until
        // non-null.
        waitUntil { graph.getComponent(CourseComponent::class.java).also { course = it } != null }
        val live = rig.liveCourse()
        live("root", "course", "Biology 101", "L0", null, 0)
        live(itemId, "discussion", "Discussion $itemId", "L$itemId", "L0", itemId.toLong())
        // A status for the item shows the published live data reached the course's store.
        waitUntil { course!!.getModuleItemStatusStore().getStatuses()[itemId] != null }
    }

    /**
     * Depth-first over the view tree, so texts come in child order; views that are neither a
     * TextView nor a group add nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** The texts of the list's rows, laid out as the list shows them. */
    private fun RecyclerView.shownTexts(): List<String> {
        // Exact 1080×4000 specs bind rows whatever size the list had before.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return texts()
    }

    private fun Fragment.responseTexts(): List<String> = requireView().findViewById<RecyclerView>(R.id.discussionResponsesRecycler).shownTexts()

    /** Taps the list's first (newest) response: its comments open. */
    private fun Fragment.openFirstResponsesComments(): View {
        requireView().findViewById<RecyclerView>(R.id.discussionResponsesRecycler).getChildAt(0).performClick()
        var comments: Fragment? = null
        // Waits for the comments fragment to have a view, so its fields can be used at once.
        waitUntil { childFragmentManager.findFragmentByTag("DiscussionCommentFragment")?.takeIf { it.view != null }.also { comments = it } != null }
        return comments!!.requireView()
    }

    @Test
    fun aPostedResponseIsStoredByTheServerAndShowsInTheList() {
        val screen = openDiscussion("31")
        val title = screen.requireView().findViewById<TextView>(R.id.discussionTitle)
        // Waits for both the topic title and the seeded response to arrive from the server.
        waitUntil { title.text.toString() == "Cells" && "They divide." in screen.responseTexts() }

        val input = screen.requireView().findViewById<EditText>(R.id.responseInput)
        input.setText("They make proteins.")
        // Idling after setText lets text observers enable the submit button before the click.
        shadowOf(Looper.getMainLooper()).idle()
        screen.requireView().findViewById<View>(R.id.responseSubmitButton).performClick()

        waitUntil { server.discussions.responsesOf("31").size == 2 }
        // The server keeps the newest response first, so this is the one just posted and its owner
        // is the logged-in "ada".
        val stored = server.discussions.responsesOf("31").first()
        assertEquals(listOf("ada", "They make proteins."), listOf(stored.owner.username, stored.text))
        // each response is a row of its own height: both show
        waitUntil { screen.responseTexts().containsAll(listOf("They make proteins.", "They divide.")) }
    }

    @Test
    fun aDrawnResponseIsSentWithItsTextAsAnImage() {
        server.discussions.add(DiscussionsData.Discussion("32", biology.id, "Cells", "Draw a cell.", allowDrawing = true))
        val screen = openDiscussion("32")
        val draw = screen.requireView().findViewById<View>(R.id.responseDrawButton)
        waitUntil { draw.visibility == View.VISIBLE }
        draw.performClick()
        var panel: View? = null
        waitUntil {
            screen.childFragmentManager.findFragmentByTag("DiscussionDrawingFragment")?.view
                ?.takeIf { it.findViewById<View>(R.id.drawingCanvas).width > 0 }.also { panel = it } != null
        }
        val canvas = panel!!.findViewById<View>(R.id.drawingCanvas)
        // Three events along a diagonal form one stroke: down at (10,10), move at (40,40), up at
        // (70,70).
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f + 30 * i, 10f + 30 * i, 0))
        }
        panel!!.findViewById<EditText>(R.id.drawingTextInput).setText("A cell.")
        panel!!.findViewById<View>(R.id.drawingSubmitButton).performClick()

        waitUntil { server.discussions.responsesOf("32").isNotEmpty() }
        val stored = server.discussions.responsesOf("32").single()
        assertEquals("A cell.", stored.text)
        // orEmpty makes a missing drawing fail the check instead of throwing; only the data-URL
        // prefix is checked.
        assertTrue(stored.drawing.orEmpty().startsWith("data:image/png;base64,"))
        waitUntil { "A cell." in screen.responseTexts() }
    }

    @Test
    fun aVoteForAResponseIsKeptByTheServer() {
        val screen = openDiscussion("31")
        waitUntil { "They divide." in screen.responseTexts() }
        // single() confirms exactly one response exists before voting.
        val hooke = server.discussions.responsesOf("31").single()
        // findViewById on the list returns the first voteLayout in depth order, the first row's.
        screen.requireView().findViewById<RecyclerView>(R.id.discussionResponsesRecycler)
            .findViewById<View>(R.id.voteLayout).performClick()
        waitUntil { "ada" in hooke.voters }
        // the course's live updates tell the list: the response's row counts the vote
        waitUntil { AppStart.app.resources.getQuantityString(R.plurals.discussion_votes, 1, 1) in screen.responseTexts() }
    }

    @Test
    fun aCommentOnAResponseIsStoredAndShowsUnderIt() {
        val screen = openDiscussion("31")
        waitUntil { "They divide." in screen.responseTexts() }
        val view = screen.openFirstResponsesComments()
        view.findViewById<EditText>(R.id.submitBarInput).setText("By mitosis.")
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<View>(R.id.submitBarButton).performClick()

        val hooke = server.discussions.responsesOf("31").single()
        waitUntil { hooke.comments.isNotEmpty() }
        // Authors then bodies: with one comment this is ["ada", "By mitosis."].
        assertEquals(listOf("ada", "By mitosis."), hooke.comments.map { it.author.username } + hooke.comments.map { it.body })
        waitUntil { "By mitosis." in view.findViewById<RecyclerView>(R.id.discussionCommentsListView).shownTexts() }
        // the course's live updates tell the list: the response's row counts the comment
        waitUntil { AppStart.app.resources.getQuantityString(R.plurals.discussion_comments, 1, 1) in screen.responseTexts() }
    }

    @Test
    fun aCommentThatFailsToSendStaysInItsField() {
        val screen = openDiscussion("31")
        waitUntil { "They divide." in screen.responseTexts() }
        val view = screen.openFirstResponsesComments()
        val input = view.findViewById<EditText>(R.id.submitBarInput)
        input.setText("By mitosis.")
        shadowOf(Looper.getMainLooper()).idle()

        // the response is gone from the server: the comment is refused (404)
        server.discussions.responses.clear()
        view.findViewById<View>(R.id.submitBarButton).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // The toast must show the comment submission error string.
        assertEquals(AppStart.app.getString(unnamed.StringIds.comment_submission_error), ShadowToast.getTextOfLatestToast())
        assertEquals("By mitosis.", input.text.toString())
    }

    @Test
    fun theNextPageAddsEachResponseOnceWhenANewerOneCameMeanwhile() {
        (1..11).forEach { server.discussions.respond("31", DiscussionsData.User("bob", "Bob Hooke"), "Reply $it.") }
        val screen = openDiscussion("31")
        val list = screen.requireView().findViewById<RecyclerView>(R.id.discussionResponsesRecycler)
        waitUntil { "Reply 2." in screen.responseTexts() }
        // another student responds on the server meanwhile: the next page starts with the last response shown
        server.discussions.respond("31", DiscussionsData.User("bob", "Bob Hooke"), "A late reply.")

        // Shrinking the list to 600 pixels and scrolling far down brings it to its end, which
        // makes it ask for the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 600)
        list.scrollBy(0, 100000)
        // A request for discussion 31's responses with offset=10 is the next page.
        waitUntil { server.log.any { it.startsWith("GET /api/v3/response/item/31/") && "offset=10" in it } }
        waitUntil { "Reply 1." in screen.responseTexts() }
        val shown = screen.responseTexts().filter { it.startsWith("Reply ") || it == "They divide." }
        // Newest first: "Reply 11." down to "Reply 1.", then "They divide."; "A late reply." is
        // filtered out, so any response shown twice would break the equality.
        assertEquals((11 downTo 1).map { "Reply $it." } + "They divide.", shown)
    }

    @Test
    fun myResponseIsDeletedFromItsCommentsAndLeavesTheList() {
        // Ada's own response is the newest, so it is the first row that openFirstResponsesComments
        // taps.
        server.discussions.respond("31", DiscussionsData.User("ada", "Ada Lovelace"), "They breathe.")
        val screen = openDiscussion("31")
        waitUntil { "They breathe." in screen.responseTexts() }
        val delete = screen.openFirstResponsesComments().findViewById<View>(R.id.headerDeleteButton)
        waitUntil { delete.visibility == View.VISIBLE }
        delete.performClick()

        // Back to the one seeded response on the server.
        waitUntil { server.discussions.responsesOf("31").size == 1 }
        waitUntil { "They breathe." !in screen.responseTexts() && "They divide." in screen.responseTexts() }
    }

    @Test
    fun anotherStudentsResponseCantBeDeletedAndIsVotedOnce() {
        val screen = openDiscussion("31")
        waitUntil { "They divide." in screen.responseTexts() }
        val view = screen.openFirstResponsesComments()
        // The delete button is hidden for another user's response.
        assertEquals(View.GONE, view.findViewById<View>(R.id.headerDeleteButton).visibility)
        val vote = view.findViewById<View>(R.id.headerVoteButton)
        val voted = view.findViewById<CheckBox>(R.id.headerVoteCheckBox)
        vote.performClick()
        // voting ends once the refreshed extras list the response as voted (the button's listener goes)
        waitUntil { "ada" in server.discussions.responsesOf("31").single().voters && voted.isChecked && !vote.hasOnClickListeners() }

        vote.performClick()
        // a second vote would go out and come back refused (409), unchecking the box
        repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        assertTrue(voted.isChecked)
        // Only one vote POST in the server log, so the second click sent nothing.
        assertEquals(1, server.log.count { it.startsWith("POST /api/v1/discussion/31/extras/") })
    }

    @Test
    fun aBlankResponseCantBeSentAndAFailedSendSaysSo() {
        val screen = openDiscussion("31")
        val input = screen.requireView().findViewById<EditText>(R.id.responseInput)
        val submit = screen.requireView().findViewById<View>(R.id.responseSubmitButton)
        waitUntil { submit.visibility == View.VISIBLE }
        input.setText("   ")
        shadowOf(Looper.getMainLooper()).idle()
        // A whitespace-only response leaves the submit button disabled.
        assertFalse(submit.isEnabled)

        // Removing the discussion makes the post fail on the server.
        server.discussions.discussions.remove("31")
        input.setText("They make proteins.")
        shadowOf(Looper.getMainLooper()).idle()
        submit.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(AppStart.app.getString(unnamed.StringIds.response_submission_error), ShadowToast.getTextOfLatestToast())
        // The failed post stored nothing: only the seeded response remains.
        assertEquals(1, server.discussions.responsesOf("31").size)
    }
}
