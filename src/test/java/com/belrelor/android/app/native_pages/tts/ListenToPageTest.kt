package com.belrelor.android.app.native_pages.tts

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.app.NotificationCompat
import androidx.lifecycle.ViewModelProvider
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.click
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.native_pages.NativePageActivity
import com.belrelor.android.app.native_pages.NativePageFragment
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowTextToSpeech
import standin.server.ReadingData
import standin.server.reading
import unnamed.PlayerViewModel

/**
 * Listen to a page: from an open page the student opens the player sheet and presses play; the
 * platform's speech engine (Robolectric's ShadowTextToSpeech) speaks the page's sentences in order,
 * the page screen starts the foreground service, whose notification pauses and stops the reading
 * while the app is in the background.
 */
@RunWith(RobolectricTestRunner::class)
class ListenToPageTest {
    private val rig = CourseRig("31", "Biology 101")
    private val server = rig.server
    private val biology = rig.course
    private val graph = rig.graph
    private var service: ServiceController<TtsForegroundService>? = null

    /** A page of one long paragraph: the engine finishes each sentence at once, so the page is long enough for the pause to come before its end (30 sentences were all spoken first in a loaded run). */
    private val sentences = (1..200).map { "Cells divide in step $it." }

    @After
    fun stop() {
        service?.destroy()
        rig.stop()
    }

    @Test
    fun aPageIsReadAloudAndItsNotificationPausesAndStopsTheReading() {
        val (engine, player) = openTheReadablePage("p5")

        // the page bar's listen button opens the player sheet; its play button starts the reading
        assertTrue(player.isPlayerVisible())
        player.setPlayerVisible(true)
        click("Play")
        waitUntil { engine.spokenTextList.isNotEmpty() }
        assertEquals(sentences[0], engine.spokenTextList[0])

        // the page screen keeps the reading on in the background through the foreground service
        val started = shadowOf(AppStart.app).nextStartedService
        assertEquals(TtsForegroundService::class.java.name, started.component!!.className)
        service = Robolectric.buildService(TtsForegroundService::class.java, started).create().startCommand(0, 1)
        val notification = shadowOf(service!!.get()).lastForegroundNotification
        assertEquals(AppStart.app.getString(unnamed.StringIds.playing), notification.extras.getString(NotificationCompat.EXTRA_TEXT))

        // the notification's pause: the reading stops before the page's end and the notification says so
        send(TtsActions.ACTION_PAUSE)
        val spokenAtPause = engine.spokenTextList.size
        letTheReadingRun()
        assertTrue(engine.spokenTextList.size <= spokenAtPause + 1 && engine.spokenTextList.size < sentences.size)
        assertFalse(player.canPlay.value)
        assertEquals(AppStart.app.getString(unnamed.StringIds.paused), shownNotificationText())

        // play again from the sheet: the reading goes on from where it paused to the page's end
        click("Play")
        waitUntil { engine.lastSpokenText == sentences.last() }
        val spoken = engine.spokenTextList
        assertEquals(sentences, spoken.distinct())
        assertTrue(spoken.size < 2 * sentences.size)

        // the notification's stop ends the service, and the reading with it
        send(TtsActions.ACTION_STOP)
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
    }

    /** The progress dragged to its end while paused: play reads the page's last sentence, and the reading ends. */
    @Test
    fun theProgressDraggedToItsEndReadsTheLastSentence() {
        val (engine, player) = openTheReadablePage("p6")
        player.setPlayerVisible(true)
        click("Play")
        waitUntil { engine.spokenTextList.isNotEmpty() }
        click("Pause")
        letTheReadingRun()
        val spokenAtPause = engine.spokenTextList.size

        val progress = AppStart.app.getString(unnamed.StringIds.a11y_audio_progress)
        waitUntil { Semantics.nodes(*Semantics.windows(), merged = false).any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(progress) == true } }
        Semantics.nodes(*Semantics.windows(), merged = false).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(progress) == true }
            .config[SemanticsActions.SetProgress].action!!.invoke(1f)
        click("Play")
        waitUntil { engine.spokenTextList.size > spokenAtPause && !player.canPlay.value }
        assertEquals(sentences.last(), engine.lastSpokenText)
    }

    /** Opens the course's page of [sentences] with text to speech on, once the platform's engine reports that it is ready. */
    private fun openTheReadablePage(id: String): Pair<ShadowTextToSpeech, PlayerViewModel> {
        graph.featureFlags.setOverride(FeatureFlags.tts, true)
        server.reading.pages += ReadingData.Page(id, biology.id, "Cells", listOf("<p>${sentences.joinToString(" ")}</p>"))
        val page = openPage(openCourse(), MetaItem(id, "pagesv2", "active_visible", "Cells"))
        waitUntil { Semantics.layOut(page.window.decorView); texts(page.window.decorView).any { it.contains("step 200.") } }
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        return engine to playerOf(page)
    }

    private fun letTheReadingRun() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(10) }
    }

    private fun send(action: TtsActions) {
        service!!.get().onStartCommand(Intent(AppStart.app, TtsForegroundService::class.java).setAction(action.value), 0, 2)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shownNotificationText(): String? {
        waitUntil { true }
        val manager = AppStart.app.getSystemService(NotificationManager::class.java)
        return shadowOf(manager).getNotification(1004).extras.getString(NotificationCompat.EXTRA_TEXT)
    }

    private fun playerOf(page: NativePageActivity): PlayerViewModel {
        val fragment = page.supportFragmentManager.fragments.first { it is NativePageFragment }
        return ViewModelProvider(fragment)[PlayerViewModel::class.java]
    }

    private fun waitUntil(condition: () -> Boolean) = AppStart.waitUntil(50, 30_000, condition = condition)

    private fun openCourse() = rig.openCourse()

    private fun openPage(course: StudentCourseActivity, item: MetaItem): NativePageActivity {
        val assigned = course.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2
        assigned.openItem(item)
        val intent = shadowOf(course).nextStartedActivityForResult
        return rig.launch(intent.intent)
    }

    /** Presses the button of that label in any of the app's windows (the player sheet has its own). */
    private fun click(label: String) {
        var node: SemanticsNode? = null
        waitUntil {
            node = Semantics.nodes(*Semantics.windows()).firstOrNull { n ->
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it == label } == true &&
                    n.config.getOrNull(SemanticsActions.OnClick) != null
            }
            node != null
        }
        node!!.click()
    }

    private fun texts(view: View) = rig.texts(view)
}
