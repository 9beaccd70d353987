/*
 * Builds a developer settings screen from an XML resource and connects each entry to a
 * DevelopmentManager flag, a session or logging service, or a callback on the host. onAttach
 * injects the dependencies through THApplication's developer component, then requires the host
 * context to implement all eight nested listener interfaces and keeps a reference to each.
 * onCreatePreferences inflates the screen and runs one setup method per preference key. Each setup
 * method looks up its entry by key and returns quietly if the entry is missing, so a key absent
 * from the XML is simply skipped. Checkbox entries start from the current DevelopmentManager value
 * and write the new value back when toggled. onStart runs the target server setup again so its
 * summary shows the address after the user returns from editing it.
 */
package com.belrelor.android.app.developer.preferences

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.util.BuildUtils
import javax.inject.Inject
import unnamed.CourseSessionManager
import unnamed.DevelopmentManager
import unnamed.FsSentryLogPipe
import unnamed.MetricManager
import unnamed.SessionManager
import unnamed.StringIds
import unnamed.XmlIds

class DeveloperPreferencesFragment : PreferenceFragmentCompat() {

    /**
     * The injected fields are lateinit and are filled by the inject call in onAttach; reading any
     * of them before that call throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var developmentManager: DevelopmentManager

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var courseSessionManager: CourseSessionManager

    /**
     * This pipe is attached to or detached from LogDispatcher by the logcat toggle and is not
     * otherwise used here.
     */
    @Inject
    lateinit var logcatPipe: FsSentryLogPipe

    @Inject
    lateinit var metricManager: MetricManager

    /**
     * These are host references set in onAttach. Click handlers call them through ?., so a null
     * reference turns a click into a no-op that still returns true (handled).
     */
    private var colorListListener: ColorListListener? = null
    private var bluetoothTestListener: BluetoothTestListener? = null
    private var notificationPermissionCallback: NotificationPermissionCallback? = null
    private var whatsNewListener: WhatsNewListener? = null
    private var notificationPermissionListener: NotificationPermissionListener? = null
    private var bluetoothTestingCallback: BluetoothTestingCallback? = null
    private var appColorsCallback: AppColorsCallback? = null
    private var appImagesCallback: AppImagesCallback? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The screen must be inflated before the setup calls, because each setup finds its own
        // entry in it by key.
        addPreferencesFromResource(XmlIds.developer_preferences)

        val prefs: PreferenceScreen = preferenceScreen

        // Each setup touches only its own key; the leak canary setup may also remove that key's
        // entry from its category. No step depends on another having run first.
        setupTargetServerPreference(prefs)
        setupLdFeaturePreference(prefs)
        setupAppColorsPreference(prefs)
        setupAppImagesPreference(prefs)
        setupKillCourseSessionPreference(prefs)
        setupBluetoothTestingPreference(prefs)
        setupTriggerExceptionPreference(prefs)
        setupShowContentIdsToggle(prefs)
        setupRenderWebViewToggle(prefs)
        setupLockAllPageContentToggle(prefs)
        setupMockNspToggle(prefs)
        setupAlwaysShowSurveyToggle(prefs)
        setupRootDetectedDialogToggle(prefs)
        setupRateAppBannerToggle(prefs)
        setupLogcatToggle(prefs)
        setupDebuggingHoudiniToggle(prefs)
        setupDebuggingEventsToggle(prefs)
        setupWhatsNewPreference(prefs)
        setupNotificationPermissionPreference(prefs)
        setupMessageCenterPreference(prefs)
        setupPreferenceCenterPreference(prefs)
        setupPlannedMaintenancePreference(prefs)
        setupLeakCanaryPreference(prefs)
        setupStrictModeToggle(prefs)
        setupShutOffDevPreference(prefs)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit fields are set before
        // onCreatePreferences can use them.
        THApplication.appComponent.developerComponent.inject(this)
        super.onAttach(context)
        // Each check either stores the context or throws IllegalArgumentException naming the
        // context and the interface. Checks run in order, so a host missing several interfaces
        // reports only the first one it lacks.
        if (context is ColorListListener) colorListListener = context else throw IllegalArgumentException(
            "$context must implement ${ColorListListener::class.java.simpleName}"
        )
        if (context is BluetoothTestListener) bluetoothTestListener = context else throw IllegalArgumentException(
            "$context must implement ${BluetoothTestListener::class.java.simpleName}"
        )
        if (context is NotificationPermissionCallback) notificationPermissionCallback = context else throw IllegalArgumentException(
            "$context must implement ${NotificationPermissionCallback::class.java.simpleName}"
        )
        if (context is WhatsNewListener) whatsNewListener = context else throw IllegalArgumentException(
            "$context must implement ${WhatsNewListener::class.java.simpleName}"
        )
        if (context is NotificationPermissionListener) notificationPermissionListener = context else throw IllegalArgumentException(
            "$context must implement ${NotificationPermissionListener::class.java.simpleName}"
        )
        if (context is BluetoothTestingCallback) bluetoothTestingCallback = context else throw IllegalArgumentException(
            "$context must implement ${BluetoothTestingCallback::class.java.simpleName}"
        )
        if (context is AppColorsCallback) appColorsCallback = context else throw IllegalArgumentException(
            "$context must implement ${AppColorsCallback::class.java.simpleName}"
        )
        if (context is AppImagesCallback) appImagesCallback = context else throw IllegalArgumentException(
            "$context must implement ${AppImagesCallback::class.java.simpleName}"
        )
    }

    override fun onDetach() {
        // Only the image, color and color-list references are cleared here. The other five still
        // point to the previous context until the next onAttach replaces them.
        super.onDetach()
        appImagesCallback = null
        appColorsCallback = null
        colorListListener = null
    }

    private fun setupTargetServerPreference(prefs: PreferenceScreen) {
        // The nullable cast followed by ?: return means a missing "target_server" key ends this
        // setup with no summary and no listener.
        val targetServerPreference = prefs.findPreference("target_server") as Preference? ?: return

        // The summary is the base URL, or "(unset)" if serverAddress is null or its baseUrl is
        // null. For example, a manager with no server address shows "(unset)".
        targetServerPreference.summary = developmentManager.serverAddress?.baseUrl ?: "(unset)"

        targetServerPreference.setOnPreferenceClickListener {
            // This opens the address editor; onStart refreshes the summary when the user comes
            // back.
            startActivity(Intent(context, ServerAddressPreferencesActivity::class.java))
            true
        }
    }

    private fun setupLdFeaturePreference(prefs: PreferenceScreen) {
        val ldFeaturePreference = prefs.findPreference("ld_feature") as Preference? ?: return

        ldFeaturePreference.summary = "Current LD Feature Flags Overview"
        ldFeaturePreference.setOnPreferenceClickListener {
            // The "ld_feature" entry forwards its click to the host's onColorListClicked.
            colorListListener?.onColorListClicked()
            true
        }
    }

    private fun setupAppColorsPreference(prefs: PreferenceScreen) {
        val preference = prefs.findPreference("app_colors") as Preference? ?: return

        preference.summary = "Used app colors"
        preference.setOnPreferenceClickListener {
            // The handler returns true whether or not appColorsCallback is set, so the click
            // always counts as handled.
            appColorsCallback?.onAppColorsClicked()
            true
        }
    }

    private fun setupAppImagesPreference(prefs: PreferenceScreen) {
        val preference = prefs.findPreference("app_images") as Preference? ?: return

        preference.summary = "Current LD Feature Flags Overview"
        preference.setOnPreferenceClickListener {
            appImagesCallback?.onAppImagesClicked()
            true
        }
    }

    private fun setupBluetoothTestingPreference(prefs: PreferenceScreen) {
        val pref = prefs.findPreference("launch_bluetooth_testing") as Preference? ?: return

        pref.summary = "Launch bluetooth testing"
        pref.setOnPreferenceClickListener {
            // The click goes to the host's onBluetoothTestingClicked; the fragment does no testing
            // work itself.
            bluetoothTestingCallback?.onBluetoothTestingClicked()
            true
        }
    }

    private fun setupTriggerExceptionPreference(prefs: PreferenceScreen) {
        val triggerExceptionPreference = prefs.findPreference("trigger_exception") as Preference? ?: return

        triggerExceptionPreference.summary = "Trigger exception"
        triggerExceptionPreference.setOnPreferenceClickListener {
            // The handler never returns. The RuntimeException propagates out of the preference
            // click dispatch and is not caught here.
            throw RuntimeException("manually triggered exception")
        }
    }

    private fun setupWhatsNewPreference(prefs: PreferenceScreen) {
        val whatsNewResetPreference = prefs.findPreference("debugging_whats_new") as Preference? ?: return

        whatsNewResetPreference.summary = "Reset the What's New flags"
        whatsNewResetPreference.setOnPreferenceClickListener {
            // The reset request is sent through the BluetoothTestListener reference, which is the
            // interface that declares onWhatsNewResetRequested.
            bluetoothTestListener?.onWhatsNewResetRequested()
            true
        }
    }

    private fun setupNotificationPermissionPreference(prefs: PreferenceScreen) {
        val notificationPermissionRetryPreference = prefs.findPreference("debugging_notification_permission") as Preference? ?: return

        notificationPermissionRetryPreference.summary = "Adjust notification permission retry flag and timing"
        notificationPermissionRetryPreference.setOnPreferenceClickListener {
            // The retry flag and its timing are adjusted by the host; this entry only forwards the
            // click.
            notificationPermissionCallback?.onNotificationPermissionClicked()
            true
        }
    }

    private fun setupPlannedMaintenancePreference(prefs: PreferenceScreen) {
        val notificationPermissionRetryPreference = prefs.findPreference("debugging_planned_maintenance") as Preference? ?: return

        notificationPermissionRetryPreference.setOnPreferenceClickListener {
            // Planned maintenance clicks are routed through NotificationPermissionListener, which
            // declares onPlannedMaintenanceClicked.
            notificationPermissionListener?.onPlannedMaintenanceClicked()
            true
        }
    }

    private fun setupMessageCenterPreference(prefs: PreferenceScreen) {
        val messageCenterPreference = prefs.findPreference("debugging_message_center") as Preference? ?: return

        messageCenterPreference.setOnPreferenceClickListener {
            // The message center and the preference center entries both route through the single
            // WhatsNewListener reference.
            whatsNewListener?.onDebugMessageCenterClicked()
            true
        }
    }

    private fun setupPreferenceCenterPreference(prefs: PreferenceScreen) {
        val preferenceCenterPreference = prefs.findPreference("debugging_preference_center") as Preference? ?: return

        preferenceCenterPreference.setOnPreferenceClickListener {
            whatsNewListener?.onPreferenceCenterClicked()
            true
        }
    }

    private fun setupShowContentIdsToggle(prefs: PreferenceScreen) {
        val showContentIdsPreference = prefs.findPreference("toggle_show_content_ids") as CheckBoxPreference? ?: return

        // The checkbox is seeded from the manager, so it shows the manager's value and not only
        // what the preference store holds.
        showContentIdsPreference.isChecked = developmentManager.showContentIds

        // newValue is cast to Boolean, which matches the value a CheckBoxPreference passes.
        // Returning true lets the checkbox accept the change after the manager has been updated.
        showContentIdsPreference.setOnPreferenceChangeListener { _, newValue ->
            developmentManager.showContentIds = newValue as Boolean
            true
        }
    }

    private fun setupRenderWebViewToggle(prefs: PreferenceScreen) {
        val renderAppItemsInWebViewPreference = prefs.findPreference("toggle_render_app_items_in_web_view") as CheckBoxPreference? ?: return

        renderAppItemsInWebViewPreference.isChecked = developmentManager.renderAppItemsInWebView

        renderAppItemsInWebViewPreference.setOnPreferenceChangeListener { _, newValue ->
            developmentManager.renderAppItemsInWebView = newValue as Boolean
            true
        }
    }

    private fun setupKillCourseSessionPreference(prefs: PreferenceScreen) {
        val killCourseSessionPreference =
            prefs.findPreference("kill_course_session") as Preference? ?: return


        // The title and summary are picked once, from whether getSession() returns non-null when
        // the screen is built. In the inactive branch no click listener is set, so clicking does
        // nothing.
        if (courseSessionManager.getSession() != null) {
            killCourseSessionPreference.title = getString(StringIds.course_session_active)
            killCourseSessionPreference.summary = getString(StringIds.click_to_kill_course_session)
            killCourseSessionPreference.setOnPreferenceClickListener {
                // After endSession the entry switches to the inactive text, shows the killed
                // toast, and drops its own listener. A second click therefore cannot call
                // endSession again.
                courseSessionManager.endSession()

                killCourseSessionPreference.title = getString(StringIds.course_session_inactive)
                killCourseSessionPreference.summary = getString(StringIds.course_session_does_not_exist)
                Toast.makeText(context, StringIds.course_session_killed, Toast.LENGTH_SHORT).show()

                // Clearing the listener from inside its own handler is allowed; the current
                // invocation still returns true.
                killCourseSessionPreference.onPreferenceClickListener = null
                true
            }
        } else {
            killCourseSessionPreference.title = getString(StringIds.course_session_inactive)
            killCourseSessionPreference.summary = getString(StringIds.course_session_does_not_exist)
        }
    }


    private fun setupLockAllPageContentToggle(prefs: PreferenceScreen) {
        val lockAllPageContentPreference = prefs.findPreference("toggle_is_lock_all_page_content_enabled") as CheckBoxPreference? ?: return
        // The entry is seeded from isLockAllPageContentEnabled and writes back on every change,
        // like the other checkbox setups.
        lockAllPageContentPreference.isChecked = developmentManager.isLockAllPageContentEnabled
        lockAllPageContentPreference.setOnPreferenceChangeListener { _, newValue ->
            developmentManager.isLockAllPageContentEnabled = newValue as Boolean
            true
        }
    }

    private fun setupDebuggingEventsToggle(prefs: PreferenceScreen) {
        val debuggingEventsPreference = prefs.findPreference("debugging_events") as CheckBoxPreference? ?: return
        debuggingEventsPreference.isChecked = developmentManager.isDebuggingEventsEnabled
        debuggingEventsPreference.setOnPreferenceChangeListener { _, newValue ->
            developmentManager.isDebuggingEventsEnabled = newValue as Boolean
            true
        }
    }

    private fun setupDebuggingHoudiniToggle(prefs: PreferenceScreen) {
        val debuggingHoudiniPreference = prefs.findPreference("debugging_houdini") as CheckBoxPreference? ?: return
        debuggingHoudiniPreference.isChecked = developmentManager.isDebuggingHoudiniEnabled
        debuggingHoudiniPreference.setOnPreferenceChangeListener { _, newValue ->
            developmentManager.isDebuggingHoudiniEnabled = newValue as Boolean
            true
        }
    }

    private fun setupShutOffDevPreference(prefs: PreferenceScreen) {
        val shutOffDevPreference = prefs.findPreference("shut_off_dev") as Preference? ?: return
        shutOffDevPreference.setOnPreferenceClickListener {
            // Development mode is turned off first, then the hosting activity is finished. If the
            // fragment has no activity, only the flag changes.
            developmentManager.isDevelopmentEnabled = false
            activity?.finish()
            true
        }
    }

    private fun setupLogcatToggle(prefs: PreferenceScreen) {
        val logcatPreference = prefs.findPreference("logcat") as CheckBoxPreference? ?: return
        // The checkbox shows the stored flag, but this setup does not add or remove the pipe.
        // LogDispatcher changes only when the user toggles the box.
        logcatPreference.isChecked = developmentManager.isLogcatEnabled
        logcatPreference.setOnPreferenceChangeListener { _, newValue ->
            val newBool = newValue as Boolean
            developmentManager.isLogcatEnabled = newBool
            // The flag is saved before the pipe changes. Enabling adds logcatPipe to LogDispatcher
            // and disabling removes it.
            if (newBool) LogDispatcher.addPipe(logcatPipe) else LogDispatcher.removePipe(logcatPipe)
            true
        }
    }

    private fun setupLeakCanaryPreference(prefs: PreferenceScreen) {
        // This first lookup is typed as CheckBoxPreference and is used only in debuggable builds.
        val leakCanaryPreference = prefs.findPreference("leak_canary") as CheckBoxPreference?

        // Outside debuggable builds the option is removed from the monitoring category.
        if (!BuildUtils.isDebuggable) {
            // In non-debuggable builds this needs "app_monitoring" to exist and be a
            // PreferenceCategory; otherwise the non-null cast throws.
            val monitoringCategory = prefs.findPreference<Preference>("app_monitoring") as PreferenceCategory
            // This inner lookup shadows the outer variable and reads the same key as a plain
            // Preference, for removal.
            val leakCanaryPreference = prefs.findPreference("leak_canary") as Preference?
            leakCanaryPreference?.let { monitoringCategory.removePreference(leakCanaryPreference) }
            return
        }

        // In debuggable builds a missing "leak_canary" key ends this setup.
        leakCanaryPreference ?: return
        leakCanaryPreference.isChecked = developmentManager.isLeakCanaryEnabled
        leakCanaryPreference.setOnPreferenceChangeListener { _, newValue ->
            developmentManager.isLeakCanaryEnabled = newValue as Boolean
            // The flag is written at once, but the toast tells the user the change needs an app
            // restart; this handler does not restart anything.
            Toast.makeText(activity,
                "Restart the application for changes to take effect!",
                Toast.LENGTH_SHORT).show()
            true
        }
    }

    private fun setupRootDetectedDialogToggle(prefs: PreferenceScreen) {
        val rootDetectedDialogPreference = prefs.findPreference("toggle_root_detected_dialog") as CheckBoxPreference? ?: return
        rootDetectedDialogPreference.isChecked = developmentManager.isRootDetectedDialogEnabled
        rootDetectedDialogPreference.setOnPreferenceChangeListener { _, newValue ->
            developmentManager.isRootDetectedDialogEnabled = newValue as Boolean
            true
        }
    }

    private fun setupStrictModeToggle(prefs: PreferenceScreen) {
        // Strict mode is set up in every build, unlike leak canary, which is removed outside
        // debuggable builds.
        val strictModePreference = prefs.findPreference("strict_mode") as CheckBoxPreference?

        strictModePreference ?: return
        strictModePreference.isChecked = developmentManager.isStrictModeEnabled
        strictModePreference.setOnPreferenceChangeListener { _, newValue ->
            developmentManager.isStrictModeEnabled = newValue as Boolean
            // As with leak canary, the new value is stored immediately and the toast says a
            // restart is needed.
            Toast.makeText(activity,
                "Restart the application for changes to take effect!",
                Toast.LENGTH_SHORT).show()
            true
        }
    }

    private fun setupMockNspToggle(prefs: PreferenceScreen) {
        // The mock toggle only stores isMockNspEnabled; whatever reads that flag decides its
        // effect.
        val mockNspPreference = prefs.findPreference("toggle_is_mock_nsp_enabled") as CheckBoxPreference? ?: return
        mockNspPreference.isChecked = developmentManager.isMockNspEnabled
        mockNspPreference.setOnPreferenceChangeListener { _, newValue ->
            developmentManager.isMockNspEnabled = newValue as Boolean
            true
        }
    }

    private fun setupAlwaysShowSurveyToggle(prefs: PreferenceScreen) {
        val isAlwaysShowPageSurvey = prefs.findPreference("toggle_is_always_show_page_survey") as CheckBoxPreference? ?: return
        // This is seeded from and written to isAlwaysShowPageSurvey with no other side effect.
        isAlwaysShowPageSurvey.isChecked = developmentManager.isAlwaysShowPageSurvey
        isAlwaysShowPageSurvey.setOnPreferenceChangeListener { _, newValue ->
            developmentManager.isAlwaysShowPageSurvey = newValue as Boolean
            true
        }
    }

    private fun setupRateAppBannerToggle(prefs: PreferenceScreen) {
        val showRateAppBanner = prefs.findPreference("rate_app_banner") as CheckBoxPreference? ?: return
        // The rate-app banner flag follows the same read-on-setup, write-on-change pattern.
        showRateAppBanner.isChecked = developmentManager.isRateAppBannerEnabled
        showRateAppBanner.setOnPreferenceChangeListener { _, newValue ->
            developmentManager.isRateAppBannerEnabled = newValue as Boolean
            true
        }
    }

    /**
     * This runs on every start, including the first one after onCreatePreferences. It refreshes
     * the summary after ServerAddressPreferencesActivity returns and replaces the click listener
     * with an equivalent one.
     */
    override fun onStart() {
        super.onStart()
        val prefs = preferenceScreen

        setupTargetServerPreference(prefs)
    }

    /**
     * The host must implement every interface below, or onAttach throws. Each method receives one
     * kind of click from this screen.
     */
    interface ColorListListener {
        fun onColorListClicked()
    }

    interface BluetoothTestListener {
        fun onWhatsNewResetRequested()
    }

    interface NotificationPermissionCallback {
        fun onNotificationPermissionClicked()
    }

    interface WhatsNewListener {
        fun onDebugMessageCenterClicked()
        fun onPreferenceCenterClicked()
    }

    interface NotificationPermissionListener {
        fun onPlannedMaintenanceClicked()
    }

    interface BluetoothTestingCallback {
        fun onBluetoothTestingClicked()
    }

    interface AppColorsCallback {
        fun onAppColorsClicked()
    }

    interface AppImagesCallback {
        fun onAppImagesClicked()
    }

    companion object {
        /**
         * This takes no arguments and sets no fragment arguments, so it is the same as calling the
         * constructor.
         */
        fun newInstance(): DeveloperPreferencesFragment {
            return DeveloperPreferencesFragment()
        }
    }

}
