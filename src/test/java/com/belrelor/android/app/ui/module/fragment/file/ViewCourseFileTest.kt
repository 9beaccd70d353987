/*
 * Tests the student file screen inside a course opened by CourseRig, with ShadowPdfRenderer and
 * its page shadow installed through @Config so PDF bytes from the server can be opened. Each test
 * puts files on the rig's server, opens the course's assigned screen, and calls openFile. openFile
 * writes the item's active status to the course's Firestore data, waits until the course's status
 * store has it, opens the item, and searches the fragment tree for the file fragment holding that
 * item id. Checks then poll with waitUntil. Where images must bind, the view tree is drawn by hand
 * with draw. The rig is stopped after every test.
 */
package com.belrelor.android.app.ui.module.fragment.file

import android.app.DownloadManager
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.github.barteksc.pdfviewer.PDFView
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.util.ReflectionHelpers
import standin.server.ReadingData
import standin.server.reading
import standin.server.firebaseProject
import unnamed.ServerEnvironment
import unnamed.ViewIds

/**
 * View a course file: the student opens a file item of the assigned screen; its module dialog shows
 * the file screen, which gets the file's object from the server and shows the file it points to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
class ViewCourseFileTest {
    private val rig = CourseRig("11", "Biology 101")
    private val server = rig.server
    private val biology = rig.course
    private val graph = rig.graph

    @After
    fun stop() = rig.stop()

    private fun waitUntil(condition: () -> Boolean) = rig.waitUntil(50, condition)

    /** Logs in and opens the course as the lobby does; returns its assigned screen. */
    private fun openCourse() = rig.openCourse().supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2

    /** Makes the file item [id] open for the student (the course's live data, Firestore) and opens it from [assigned]; returns the file screen's view. */
    private fun openFile(assigned: AssignedFragmentV2, id: String, title: String): View {
        var component: CourseComponent? = null
        // The course component exists only once the opened course has set it up, so the test waits
        // for it and keeps it for the status check below.
        waitUntil { graph.getComponent(CourseComponent::class.java).also { component = it } != null }
        var firebase: FirebaseApp? = null
        // Waits for the app to create the Firebase instance named after the server's project; the
        // write below must go through that instance for the course's listeners to see it.
        waitUntil { FirebaseApp.getApps(graph.getContext()).firstOrNull { it.name == server.firebaseProject }.also { firebase = it } != null }
        val user = ServerEnvironment.resolveServerEnvironment(graph.sessionManager.getActiveSession()).orEmpty()
        // The status collection depends on whether the content service is in use, so the write
        // goes to the path the app reads for its current setting.
        val kind = if (graph.loggedInComponent!!.surveyRepository.isUseContentService()) "status_via_content" else "status_via_module_item"
        FirebaseFirestore.getInstance(firebase!!).collection("module_item_status/$user/course/${biology.id}/$kind")
            .document(id).set(mapOf("data" to hashMapOf<String, Any>("status" to "active")))
        // Waits until the status has come back through the store, so that openItem below finds the
        // item active.
        waitUntil { component!!.getModuleItemStatusStore().getStatuses()[id] != null }

        assigned.openItem(MetaItem(id, "files", "active", title))
        var file: StudentFileFragmentV2? = null
        // The file fragment can sit several levels down in child fragment managers; shown searches
        // them and accepts only a fragment with a view and a matching item_id.
        waitUntil { assigned.childFragmentManager.fragments.firstNotNullOfOrNull { it.shown(StudentFileFragmentV2::class.java) { f -> f.requireArguments().getString("item_id") == id } }.also { file = it } != null }
        return file!!.requireView()
    }

    /**
     * Depth-first: returns this fragment if it has the given type, passes which, and has a view;
     * otherwise returns the first match among its children, or null if there is none.
     */
    private fun <F : Fragment> Fragment.shown(type: Class<F>, which: (F) -> Boolean): F? =
        if (type.isInstance(this) && which(type.cast(this)!!) && view != null) type.cast(this)
        else childFragmentManager.fragments.firstNotNullOfOrNull { it.shown(type, which) }

    /** Lays the screen out and lets it draw a frame (Robolectric draws none while frames are paused). */
    private fun draw(view: View) {
        val root = view.rootView as ViewGroup
        // Exact 1080 by 1920 measure specs give every view a real size; firing the pre-draw
        // listeners then does what a frame would.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        root.viewTreeObserver.dispatchOnPreDraw()
    }

    /**
     * Encodes a PNG of the given size with the JVM's ImageIO, so the image screen gets real,
     * decodable bytes.
     */
    private fun pngOf(width: Int, height: Int) = java.io.ByteArrayOutputStream().also {
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()

    @Test
    fun anImageFileOpenedFromTheAssignedListShowsAndItsDownloadButtonDownloadsIt() {
        server.reading.files["f1"] = ReadingData.CourseFile("f1", biology.id, "Cell diagram", "png", pngOf(40, 30))

        val file = openFile(openCourse(), "f1", "Cell diagram")
        val image = file.findViewById<ImageView>(R.id.image_preview)
        // Draws inside the poll, because the image may bind only after layout, and each retry lays
        // the tree out again.
        waitUntil {
            draw(file)
            image.drawable != null
        }
        assertEquals("Cell diagram", file.findViewById<Toolbar>(R.id.toolbar).title.toString())
        assertEquals(View.GONE, file.findViewById<View>(R.id.loading_spinner).visibility)

        file.findViewById<View>(R.id.file_download_btn).performClick()
        val downloads = shadowOf(AppStart.app.getSystemService(DownloadManager::class.java))
        // One tap on download must queue exactly one request with the system DownloadManager.
        assertEquals(1, downloads.requestCount)
        // the shadow numbers requests across tests: this one is the last
        val request = shadowOf(downloads.getRequest(ReflectionHelpers.getStaticField<Long>(ShadowDownloadManager::class.java, "queueCounter")))
        // The download URL is the server base, then course_files/, then the id with its extension,
        // so f1 of type png becomes course_files/f1.png.
        assertEquals("${server.baseUrl}course_files/f1.png", request.uri.toString())
        assertEquals("Cell diagram", request.title)

        // the toolbar's close button closes the file
        file.findViewById<Toolbar>(R.id.toolbar).run { ArrayList<View>().also { findViewsWithText(it, navigationContentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) } }.single().performClick()
        // The close button removes the file screen, which detaches its view from the window.
        waitUntil { !file.isAttachedToWindow }
    }

    /** A file the app can't preview: a downloadable one offers its download, another says it can be neither shown nor downloaded. */
    @Test
    fun aFileTheAppCannotPreviewOffersItsDownloadOnlyWhenItIsDownloadable() {
        // Both files are docx, which the app cannot preview; only downloadable differs, so the two
        // outcomes below come from that flag alone.
        server.reading.files["f2"] = ReadingData.CourseFile("f2", biology.id, "Syllabus", "docx", byteArrayOf(1, 2, 3))
        server.reading.files["f3"] = ReadingData.CourseFile("f3", biology.id, "Answer key", "docx", byteArrayOf(1, 2, 3), downloadable = false)
        val assigned = openCourse()

        val syllabus = openFile(assigned, "f2", "Syllabus")
        waitUntil { syllabus.findViewById<View>(R.id.no_preview_available_view).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, syllabus.findViewById<View>(R.id.no_preview_download_btn).visibility)

        val key = openFile(assigned, "f3", "Answer key")
        val message = AppStart.app.getString(R.string.file_preview_not_supported_and_file_not_downloadable)
        waitUntil { texts(key).contains(message) }
        // The not-downloadable case shows its own message and hides the no-preview view, together
        // with that view's download button.
        assertEquals(View.GONE, key.findViewById<View>(R.id.no_preview_available_view).visibility)
    }

    @Test
    fun aFileTheServerDoesNotHaveSaysSoAndItsRetryShowsItOnceItIsThere() {
        // f4 is not on the server yet, so loading it fails and the retry view shows the
        // could-not-load message.
        val file = openFile(openCourse(), "f4", "Lab sheet")
        val retry = file.findViewById<View>(R.id.retry_view)
        waitUntil { texts(retry).contains(AppStart.app.getString(R.string.something_went_wrong_could_not_load_this_content)) }

        // The file is added only after the failure, so it is the retry's new request that finds
        // it.
        server.reading.files["f4"] = ReadingData.CourseFile("f4", biology.id, "Lab sheet", "png", pngOf(20, 20))
        retry.findViewById<View>(ViewIds.button).performClick()
        val image = file.findViewById<ImageView>(R.id.image_preview)
        waitUntil {
            draw(file)
            image.drawable != null
        }
        assertEquals(View.GONE, retry.visibility)
    }

    /** A server that fails (500) to give the file's object: the screen says that the file could not be loaded. */
    @Test
    fun aFileTheServerFailsToGiveSaysSo() {
        // The same retry message appears as for a missing file, so the screen does not tell the
        // two failures apart.
        server.reading.failingFiles += "f7"
        val file = openFile(openCourse(), "f7", "Lab notes")
        waitUntil { texts(file.findViewById(R.id.retry_view)).contains(AppStart.app.getString(R.string.something_went_wrong_could_not_load_this_content)) }
    }

    /** A PDF of two blank letter pages; [encrypt], a standard security handler's dictionary, protects it. */
    private fun pdfOf(encrypt: String? = null): ByteArray {
        // Objects are numbered from 1 in list order: catalog 1, page tree 2, pages 3 and 4, and
        // the encrypt dictionary 5 when given. That numbering matches /Root 1 0 R, Kids [3 0 R 4 0
        // R] and /Encrypt 5 0 R.
        val objects = listOfNotNull("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 612 792] >>",
            "<< /Type /Page /Parent 2 0 R >>", "<< /Type /Page /Parent 2 0 R >>", encrypt)
        val pdf = StringBuilder("%PDF-1.4\n")
        // Each object's offset is the builder's length before that object is appended; the output
        // is ISO-8859-1, one byte per character, so the offsets are byte offsets.
        val offsets = objects.mapIndexed { i, o -> pdf.length.also { pdf.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = pdf.length
        // The xref table begins with the free entry for object 0, then one 20-character line per
        // object, as the format string pads each offset to ten digits.
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n").append(offsets.joinToString("") { "%010d 00000 n \n".format(it) })
        val id = "<31415926535897932384626433832795>"
        // /ID is written only with /Encrypt; the renderer shadow hashes the first /ID into the key
        // and fails to open an encrypted file without one.
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R ${if (encrypt != null) "/Encrypt 5 0 R /ID [$id $id] " else ""}>>\nstartxref\n$xref\n%%EOF\n")
        return pdf.toString().toByteArray(Charsets.ISO_8859_1)
    }

    /**
     * A PDF file shows its pages. A protected one (user password "mitosis", 40-bit RC4: its /O and /U as
     * qpdf wrote them) asks for its password, asks again with the "incorrect" wording after a wrong one,
     * and shows its pages once the right one is typed.
     */
    @Test
    fun aPdfFileShowsItsPagesAndAProtectedOneShowsThemOnceItsPasswordIsTyped() {
        // The renderer shadow counts the two /Type /Page objects (its pattern skips /Pages), so
        // PDFView should report 2 pages.
        server.reading.files["f5"] = ReadingData.CourseFile("f5", biology.id, "Lecture notes", "pdf", pdfOf())
        // The shadow checks each typed password against this dictionary's /O, /U and /P and the
        // file's first /ID; a wrong password throws SecurityException, and the screen must answer
        // that with a password prompt.
        server.reading.files["f6"] = ReadingData.CourseFile("f6", biology.id, "Quiz key", "pdf", pdfOf("<< /Filter /Standard /V 1 /R 2 " +
            "/O <8cf2185942b01701b5792f083fb7902b1665671bdd8bd89ee01076c248489ffe> /U <e2c091bea8fdb48a33033334de8be34a5158914f903bf0d37cf4715921563148> /P -4 >>"))
        val assigned = openCourse()

        val notes = openFile(assigned, "f5", "Lecture notes")
        waitUntil { notes.findViewById<PDFView>(R.id.pdf_view).pageCount == 2 }
        assertEquals(View.VISIBLE, notes.findViewById<View>(R.id.pdf_layout).visibility)
        assertEquals(View.GONE, notes.findViewById<View>(R.id.loading_spinner).visibility)

        // Keeps the dialog that was current before f6 opened, so the wait below cannot mistake an
        // older dialog for the prompt.
        val before = ShadowDialog.getLatestDialog()
        val key = openFile(assigned, "f6", "Quiz key")
        fun passwordDialog(after: Any?, message: Int): AlertDialog {
            var dialog: AlertDialog? = null
            // Accepts only a showing AlertDialog that differs from after, so every prompt must be
            // a newly shown dialog.
            waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== after && it.isShowing }.also { dialog = it } != null }
            assertEquals(AppStart.app.getString(message), dialog!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
            return dialog!!
        }
        fun AlertDialog.submit(password: String) {
            findViewById<EditText>(R.id.password)!!.setText(password)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        val first = passwordDialog(before, R.string.enter_pdf_password_message)
        // No pages are loaded while the prompt is waiting for a password.
        assertEquals(0, key.findViewById<PDFView>(R.id.pdf_view).pageCount)
        // A wrong password must bring a second, distinct prompt with the incorrect-password
        // wording; the right one then loads both pages.
        first.submit("meiosis")
        passwordDialog(first, R.string.password_incorrect_enter_pdf_password_message).submit("mitosis")
        waitUntil { key.findViewById<PDFView>(R.id.pdf_view).pageCount == 2 }
        assertEquals(View.GONE, key.findViewById<View>(R.id.loading_spinner).visibility)
    }

    /**
     * Collects the text of every TextView under view, depth-first, buttons included since Button
     * extends TextView; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
