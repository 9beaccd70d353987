package com.belrelor.android.app.attendance.secure.ui

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.pm.PackageManager
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.classroom_screenv2.ClassFragment
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.course.activity.StudentCourseActivity
import org.robolectric.shadows.ShadowChoreographer
import androidx.appcompat.app.AppCompatActivity
import androidx.work.impl.WorkManagerImpl
import com.belrelor.android.app.R
import com.google.android.material.textfield.TextInputLayout
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.belrelor.android.app.attendance.secure.SecureAttendanceService
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.camera.StandInCamera
import standin.server.AttendanceData
import standin.server.LobbyData
import standin.server.SessionData
import standin.server.attendance
import standin.server.lobby
import standin.server.sessions
import standin.server.firebaseProject
import unnamed.AppViewIds
import unnamed.ServerEnvironment
import unnamed.UuidUtils

/**
 * Record attendance by typing the code: in an open course, the attendance screen loads the
 * session, a wrong code costs an attempt and the session's code checks the student in. In a secure
 * session the code is followed by the check service, which sends the phone's location. A closed
 * session refuses the code. The scan button's scanner reads the code from the QR code in front of
 * the (stand-in) camera; an attendance link's code goes in untyped once the screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class AttendanceFragmentTest {
    private val rig = CourseRig("11", "Biology 101")
    private val server = rig.server
    private val biology = rig.course
    private val graph = rig.graph

    init {
        // the attendance screens draw at each idle of the main looper: only the course screen's frames wait for time (tapFirstInClassTab)
        ShadowChoreographer.setPaused(false)
    }

    @After
    fun stop() {
        StandInCamera.show(null)
        if (::host.isInitialized) rig.close(host)
        ShadowChoreographer.setPaused(false)
        // Lets Compose hand out the last state changes of the closed screens, so that no dispatch is
        // left pending for the next test's screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        WorkManagerImpl.setDelegate(null)
        rig.stop()
    }

    /** Composed screens (the scanner) need the main looper's clock to move on for their frames. */
    private var frameStep = Duration.ZERO

    private fun waitUntil(condition: () -> Boolean) = rig.waitUntil(frameStep.toMillis(), condition)

    private fun openCourse(course: LobbyData.Course = biology, student: SessionData.Account = rig.student) = rig.startSession(course, student)

    private lateinit var host: AppCompatActivity

    /** Opens the attendance screen of [state] and types the code. */
    private fun showScreen(state: AttendanceState) {
        host = rig.launch(Intent(AppStart.app, AppCompatActivity::class.java))
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, AttendanceFragment.newInstance(state)).commitNow()
    }

    /** The attendance screen, in the host or in the module dialog of the course's Class tab. */
    private fun screen(fragments: List<Fragment> = host.supportFragmentManager.fragments): AttendanceFragment? =
        fragments.firstNotNullOfOrNull { it as? AttendanceFragment ?: screen(it.childFragmentManager.fragments) }

    private fun submit(code: String) {
        waitUntil { screen()?.view?.findViewById<View>(AppViewIds.code_input)?.isShown == true }
        screen()!!.requireView().findViewById<EditText>(AppViewIds.code_input).setText(code)
        screen()!!.requireView().findViewById<View>(AppViewIds.continue_button).performClick()
    }

    /** The course's live data (Firestore), once the open course has signed in to it. */
    private fun liveData(courseId: String) =
        FirebaseFirestore.getInstance(waitForValue { FirebaseApp.getApps(AppStart.app).firstOrNull { it.name == server.firebaseProject } })

    private fun environment() = ServerEnvironment.resolveServerEnvironment(graph.sessionManager.getActiveSession()!!).orEmpty()

    /** Presents item [id] of course [courseId] as the teacher does (its item status); an [attendance] item runs as the course's attendance. */
    private fun present(courseId: String, id: String, attendance: Boolean) {
        val kind = if (graph.loggedInComponent!!.surveyRepository.isUseContentService()) "status_via_content" else "status_via_module_item"
        liveData(courseId).collection("module_item_status/${environment()}/course/$courseId/$kind").document(id)
            .set(mapOf("data" to hashMapOf<String, Any>("status" to "active_visible", "is_attendance" to attendance)))
    }

    /**
     * The attendance running in a course heads its Class tab's list, above the presented question;
     * a tap opens its screen, where a wrong code costs an attempt and the session's code checks the
     * student in.
     */
    @Test
    fun theClassTabListsTheRunningAttendanceFirstAndItsCodeTypedThereChecksTheStudentIn() {
        // With the QR scanner flag off, the screen asks for the code at once.
        graph.featureFlags.setOverride(FeatureFlags.qrCodeScannerAttendance, false)
        // A course of its own: the Firestore stand-in keeps the other tests' attendances of course 11.
        openCourse(server.lobby.add(LobbyData.Course("12", "Chemistry 101", "CHM-101")))
        val response = server.attendance.open(AttendanceData.Session("att-1", "4821")).responseOf("501")
        val nodes = liveData("12").collection("course-content-tree/${environment()}/courses/12/nodes")
        nodes.document("root").set(mapOf("type" to "course", "id" to "root", "module_id" to "course", "title" to "Chemistry 101",
            "lineage_id" to "L0", "parent_id" to null, "sibling_order_index" to 0L))
        nodes.document("q1").set(mapOf("type" to "question", "id" to "q1", "module_id" to "question", "title" to "Acids quiz",
            "lineage_id" to "L1", "parent_id" to "L0", "sibling_order_index" to 0L))
        present("12", "q1", attendance = false)
        present("12", "att-1", attendance = true)
        val rows = tapFirstInClassTab(2)
        assertTrue("Attendance" in rows[0] && "Acids quiz" in rows[1])

        submit("1111")
        waitUntil { response.attempts == 1 }
        assertEquals(false, response.correct)

        submit("4821")
        waitUntil { response.attempts == 2 && screen()?.view?.findViewById<View>(AppViewIds.code_input) == null }
        assertTrue(response.attended)
    }

    /**
     * Each student has their own response to the class's attendance: two students of the course logging in in turn each
     * find the code field with all of their attempts, a wrong code costs only their own, and their own code checks them in.
     */
    @Test
    fun studentsLoggingInInTurnEachCheckInWithTheirOwnCodeAndAttempts() {
        graph.featureFlags.setOverride(FeatureFlags.qrCodeScannerAttendance, false)
        val bob = SessionData.Account("502", "bob", "babbage", "bob@example.com").also { server.sessions.add(it) }
        val zoology = server.lobby.add(LobbyData.Course("18", "Zoology 101", "ZOO-101"))
        server.attendance.open(AttendanceData.Session("att-7", "4821"))
        fun remaining(n: Int) = AppStart.app.resources.getQuantityString(R.plurals.secure_attendance_attempts_remaining, n, n)
        fun shown() = screen()?.view?.let(::texts).orEmpty()
        for (student in listOf(rig.student, bob)) {
            if (student === bob) {
                // the first student closes the course and logs out
                rig.close(host)
                rig.logOut()
            }
            openCourse(zoology, student)
            present("18", "att-7", attendance = true)
            tapFirstInClassTab(1)
            waitUntil { remaining(3) in shown() }
            submit("1111")
            waitUntil { remaining(2) in shown() }
            assertTrue(host.getString(R.string.attendance_code_was_incorrect) in shown())
            submit("4821")
            waitUntil { host.getString(R.string.secure_attendance_result_present_title) in shown() }
        }
    }

    /** A tap on a secure attendance that the course could not fetch yet still opens it as secure. */
    @Test
    fun aSecureAttendanceTappedBeforeTheCourseHasItsSessionOpensAsSecure() {
        openCourse(server.lobby.add(LobbyData.Course("14", "Geology 101", "GEO-101")))
        // The status names the attendance before its session is served, so the course's own fetch ends without it.
        present("14", "att-9", attendance = true)
        waitUntil { server.log.count { it.startsWith("GET /api/v3/attendance/att-9") } == 2 }
        Thread.sleep(200)
        server.attendance.open(AttendanceData.Session("att-9", "4821", isSecure = true))
        tapFirstInClassTab(1)
        waitUntil { screen() != null }
        assertTrue(screen()!!.requireArguments().getParcelable("KEY_SECURE_ATTENDANCE_STATE", AttendanceState::class.java)!!.isSecure)
    }

    /** Opens the course screen's Class tab, waits for its list of [count] items and taps the first; gives the rows' texts. */
    private fun tapFirstInClassTab(count: Int): List<List<String>> {
        // The course screen's loading indicator animates without end: frames come only as time passes.
        ShadowChoreographer.setPaused(true)
        frameStep = Duration.ofMillis(20)
        val course = rig.launch<StudentCourseActivity>(Intent(AppStart.app, StudentCourseActivity::class.java))
        host = course
        course.showPresentedItem()
        host.supportFragmentManager.executePendingTransactions()
        val classTab = host.supportFragmentManager.findFragmentByTag(CourseScreen.CLASSROOM.name) as ClassFragment
        val list = classTab.requireView().findViewById<RecyclerView>(R.id.classroom_items_list_view)
        fun rows(): List<List<String>> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { texts(list.getChildAt(it)) }
        }
        waitUntil { rows().size == count }
        return rows().also { list.getChildAt(0).performClick() }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Opens attendance [id] (its code [code]) from the Class tab of course [courseId] (a course of its
     * own, as above), with the QR scanner on and the camera allowed.
     */
    private fun openWithScanner(courseId: String, id: String, code: String = "4821"): AttendanceData.Response {
        graph.featureFlags.setOverride(FeatureFlags.qrCodeScannerAttendance, true)
        shadowOf(AppStart.app).grantPermissions(Manifest.permission.CAMERA)
        // The host starts a manifest's providers only when asked; ML Kit's provider does this once a process.
        MlKitContext.initializeIfNeeded(AppStart.app)
        openCourse(server.lobby.add(LobbyData.Course(courseId, "Course $courseId", "C-$courseId")))
        val response = server.attendance.open(AttendanceData.Session(id, code)).responseOf("501")
        present(courseId, id, attendance = true)
        tapFirstInClassTab(1)
        return response
    }

    private fun scanner() = screen()?.childFragmentManager?.fragments?.filterIsInstance<AttendanceQrCodeFragment>()?.firstOrNull()

    @Test
    fun theScanButtonOpensTheCameraAndTheSessionsQrCodeChecksTheStudentIn() {
        val response = openWithScanner("15", "701")
        // A fresh screen opens the scanner at once; the student backs out of it to the code screen.
        waitForValue { scanner()?.takeIf { it.isResumed } }.requireDialog().onBackPressed()
        waitUntil { scanner() == null }

        screen()!!.requireView().findViewById<View>(AppViewIds.qr_code_button).performClick()
        waitForValue { scanner()?.takeIf { it.isResumed } }
        StandInCamera.show(qrCode("https://app.belrelor.com/e/15/attendance/701?response=4821"))
        waitUntil { response.attended && scanner() == null }
        assertEquals(1, response.attempts)
    }

    @Test
    fun aQrCodeOfAnotherAttendanceShowsTheScannersErrorAndSubmitsNothingThenTheRightOneChecksTheStudentIn() {
        val response = openWithScanner("16", "703")
        val scanner = waitForValue { scanner()?.takeIf { it.isResumed } }
        StandInCamera.show(qrCode("https://app.belrelor.com/e/16/attendance/799?response=4821"))
        val invalid = host.getString(R.string.secure_attendance_qr_code_invalid)
        waitUntil { invalid in descriptions(scanner.requireDialog().window!!.decorView) }
        assertEquals(0, response.attempts)
        assertTrue(scanner.isResumed)

        // The scanner goes on reading: the right code then checks the student in.
        StandInCamera.show(qrCode("https://app.belrelor.com/e/16/attendance/703?response=4821"))
        waitUntil { response.attended && scanner() == null }
    }

    /** Codes whose drawing holds a finder-like pattern (ZXing's detector alone picks it and misreads the code) are read too. */
    @Test
    fun theseDrawnCodesAreReadAndTheAttendancesOwnChecksTheStudentIn() {
        val response = openWithScanner("4417", "9051", "3862")
        val scanner = waitForValue { scanner()?.takeIf { it.isResumed } }
        StandInCamera.show(qrCode("https://app.belrelor.com/e/4417/attendance/9009?response=3862"))
        waitUntil { host.getString(R.string.secure_attendance_qr_code_invalid) in descriptions(scanner.requireDialog().window!!.decorView) }
        StandInCamera.show(qrCode("https://app.belrelor.com/e/4417/attendance/9051?response=3862"))
        waitUntil { response.attended && scanner() == null }
        assertEquals(1, response.attempts)
    }

    /** The content descriptions that the composed screens under [view] show. */
    private fun descriptions(view: View) = Semantics.nodes(view).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    @Test
    fun anAttendanceLinkChecksTheStudentInWithItsCodeOnceTheAttendanceOpens() {
        graph.featureFlags.setOverride(FeatureFlags.qrCodeScannerAttendance, true)
        openCourse(server.lobby.add(LobbyData.Course("17", "Botany 101", "BOT-101")))
        val response = server.attendance.open(AttendanceData.Session("702", "5937")).responseOf("501")
        AppStart.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.belrelor.com/e/17/attendance/702?response=5937")))
        waitUntil { graph.deepLinkRepository.deepLinkState.value?.attendanceCode == "5937" }
        AppStart.close()

        // The student opens the attendance from the Class tab: no scanner opens while the link's code waits; the code goes in untyped.
        present("17", "702", attendance = true)
        tapFirstInClassTab(1)
        waitUntil { response.attended }
        assertEquals("5937", response.lastCode)
        assertEquals(null, graph.deepLinkRepository.deepLinkState.value)
        assertEquals(null, scanner())
    }

    /** A QR code of [text] as the camera sees it, filling its frame. */
    private fun qrCode(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 640, 480)
        val pixels = IntArray(640 * 480) { if (matrix[it % 640, it / 640]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, 640, 0, 0, 640, 480) }
    }

    @Test
    fun aCodeTypedAfterTheTeacherClosedTheSessionIsRefusedAsClosed() {
        graph.featureFlags.setOverride(FeatureFlags.qrCodeScannerAttendance, false)
        openCourse()
        val session = server.attendance.open(AttendanceData.Session("att-1", "4821"))
        showScreen(AttendanceState.Builder().id("att-1").courseId("11").studentId("501").build())
        waitUntil { host.findViewById<View>(AppViewIds.code_input)?.isShown == true }
        // the code's field (its hint) asks for the code; where no proximity is checked no in-person question shows
        assertEquals(host.getString(R.string.secure_attendance_code_input_hint), host.findViewById<TextInputLayout>(AppViewIds.code_input_layout).hint.toString())
        assertEquals(listOf(false, false), listOf(AppViewIds.attendance_in_person_yes, AppViewIds.attendance_in_person_no).map { host.findViewById<View>(it).isShown })

        session.open = false
        submit("4821")
        val field = host.findViewById<TextInputLayout>(AppViewIds.code_input_layout)
        waitUntil { field.error != null }
        assertEquals(host.getString(R.string.attendance_code_session_closed_error), field.error.toString())
        assertEquals(0, session.responseOf("501").attempts)
    }

    /** A secure attendance on a phone whose location is off waits for it: the screen names each service it needs in its row. */
    @Test
    fun aSecureAttendanceWithoutLocationNamesTheServicesItWaitsFor() {
        openCourse()
        server.attendance.open(AttendanceData.Session("att-5", "4821", isSecure = true, room = 43.6532 to -79.3832))
        showScreen(AttendanceState.Builder().id("att-5").courseId("11").studentId("501").secure(true).build())
        val location = waitForValue { host.findViewById<View>(AppViewIds.attendance_location_state)?.takeIf { it.isShown } }
        assertEquals(listOf(host.getString(R.string.secure_attendance_location)), texts(location))
        assertEquals(listOf(host.getString(R.string.secure_attendance_bluetooth)), texts(host.findViewById(AppViewIds.attendance_bluetooth_state)))
    }

    /** The secure screen fetches its session once: the phone's services reported while it loads don't start the fetch again. */
    @Test
    fun theSecureScreenFetchesItsSessionOnceWhileItLoads() {
        openCourse()
        server.attendance.open(AttendanceData.Session("att-6", "4821", isSecure = true, room = 43.6532 to -79.3832))
        showScreen(AttendanceState.Builder().id("att-6").courseId("11").studentId("501").secure(true).build())
        waitForValue { host.findViewById<View>(AppViewIds.attendance_location_state)?.takeIf { it.isShown } }
        assertEquals(listOf("GET /api/v3/attendance/att-6/", "GET /api/v3/attendance/att-6/response/"), server.log.filter { "/attendance/att-6/" in it }.sorted())
    }

    /**
     * Opens the secure attendance [id] as the teacher does (the course's item statuses name it), on
     * a phone that can give its location, and starts the check service with the session's code; the
     * phone is thirty metres from the room. The proximity case opens its screen in course 11's host.
     */
    private fun checkInSecurely(id: String, proximity: Boolean): AttendanceData.Response {
        graph.featureFlags.setOverride(FeatureFlags.qrCodeScannerAttendance, false)
        val app = AppStart.app
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // WorkManager runs work only in the app's own process (see SecureAttendanceServiceLauncherWorkerTest).
        app.applicationInfo.processName = app.packageName
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
        val response = server.attendance.open(AttendanceData.Session(id, "4821", isSecure = true, room = 43.6532 to -79.3832)).responseOf("501")
        if (proximity) {
            openCourse()
            present("11", id, attendance = true)
            showScreen(AttendanceState.Builder().id(id).courseId("11").studentId("501").secure(true).proximityRequired(true).build())
        } else {
            // From the Class tab (a course of its own, as above) the screen is secure as the attendance's session says.
            openCourse(server.lobby.add(LobbyData.Course("13", "Physics 101", "PHY-101")))
            present("13", id, attendance = true)
            val sessions = graph.getComponent(CourseComponent::class.java)!!.getAttendanceSessionCache()
            waitUntil { sessions.getCachedSession(id) != null }
            tapFirstInClassTab(1)
        }

        submit("4821")
        // The right code starts the check service through its worker.
        val started = waitForValue {
            generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == SecureAttendanceService::class.java.name }
        }
        // while the check runs the screen says so
        waitUntil { host.getString(R.string.secure_attendance_scan_title) in texts(screen()!!.requireView()) }
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 43.6534; longitude = -79.3834; accuracy = 15f; time = System.currentTimeMillis()
        })
        Robolectric.buildService(SecureAttendanceService::class.java, started).create().startCommand(0, 1)
        return response
    }

    @Test
    fun inASecureSessionTheCheckServiceSendsThePhonesLocationAndTheRoomChecksTheStudentIn() {
        val response = checkInSecurely("att-1", proximity = false)
        waitUntil { response.graded }
        assertEquals(43.6534 to -79.3834, response.location)
        assertTrue(response.attended)
    }

    @Test
    fun inAProximitySessionTheCheckAlsoSendsTheClassmatesThePhoneHearsNearby() {
        val app = AppStart.app
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val bluetooth = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(bluetooth).setEnabled(true)
        val response = checkInSecurely("att-3", proximity = true)
        waitUntil { response.graded }

        // Once the location is in, the phone listens for the classmates' beacons: student 502 sits nearby.
        val callback = waitForValue { shadowOf(bluetooth.bluetoothLeScanner).scanCallbacks.firstOrNull() }
        val record = ScanRecord.parseFromBytes(beacon(UuidUtils.uuidFromMd5("11"), 502))
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(bluetooth.getRemoteDevice("00:11:22:33:44:55"), record, -60, 0))
        waitUntil { response.seen.isNotEmpty() }
        assertEquals(setOf(502), response.seen.toSet())
    }

    /** An iBeacon advertisement of [uuid] whose major and minor carry [studentId]. */
    private fun beacon(uuid: java.util.UUID, studentId: Int): ByteArray =
        byteArrayOf(0x02, 0x01, 0x06, 0x1A, 0xFF.toByte(), 0x4C, 0x00, 0x02, 0x15) + UuidUtils.toBytes(uuid) +
            byteArrayOf((studentId shr 24).toByte(), (studentId shr 16).toByte(), (studentId shr 8).toByte(), studentId.toByte(), 0xC5.toByte())

    private fun <T> waitForValue(value: () -> T?) = rig.waitFor(frameStep.toMillis(), value)
}
