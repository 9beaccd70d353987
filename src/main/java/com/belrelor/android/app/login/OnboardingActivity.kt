/*
 * Hosts the onboarding navigation graph, but first checks that a bundled drawable can load and, if
 * it can't, redirects to FailedToLoadAppActivity in a fresh task. onCreate builds the onboarding
 * dependency graph, restores login state and starts connection monitoring. onStart blocks rooted
 * or debugging devices with an uncancellable dialog and starts featureSubscriptions, which onStop
 * stops. Once a force-update result arrives, the recalled session decides whether the user goes to
 * the course lobby or to the students-only screen. The secure window flag is set in onCreate and
 * cleared in onDestroy.
 */
package com.belrelor.android.app.login

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.belrelor.android.app.BaseActivity
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course_lobby.CourseLobbyComposeActivity
import com.belrelor.android.app.force_upgrade.ForceUpdateDialogType
import com.belrelor.android.app.login.state.LoginState
import com.belrelor.android.app.session.user.models.Role
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import com.belrelor.android.app.util.metrics.MetricEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AlertDialogBuilder
import unnamed.CoroutineDispatchers
import unnamed.DeviceUtils
import unnamed.DevelopmentManager
import unnamed.DrawableLoader
import unnamed.DrawableResources
import unnamed.ElapsedClock
import unnamed.FeatureGroup
import unnamed.ForceUpdateHost
import unnamed.LayoutIds
import unnamed.LoginStateHolder
import unnamed.MetricManager
import unnamed.MetricReporter
import unnamed.OnboardingModule
import unnamed.AppViewIds
import unnamed.SessionRecaller
import unnamed.StringIds
import unnamed.UserSession
import unnamed.clearSecureFlag
import unnamed.setSecureFlag

class OnboardingActivity : BaseActivity(), ForceUpdateHost {

    @Inject
    lateinit var sessionRecaller: unnamed.SessionRecaller<UserSession>

    @Inject
    lateinit var metricManager: unnamed.MetricManager

    @Inject
    lateinit var developmentManager: unnamed.DevelopmentManager

    @Inject
    lateinit var loginManager: unnamed.LoginStateHolder

    @Inject
    lateinit var reporter: unnamed.MetricReporter

    @Inject
    lateinit var connectionStateMonitor: ConnectionStateMonitor

    @Inject
    lateinit var features: unnamed.FeatureGroup

    private lateinit var navController: NavController

    /**
     * Created at construction because its provider is handed to OnboardingModule during injection,
     * before onStart starts it with features.
     */
    private val featureSubscriptions: unnamed.ElapsedClock = ElapsedClock()

    //region Methods
    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and before any of the injected fields below are
        // used.
        THApplication.appComponent.component()
            .onboardingComponent(OnboardingModule(this, featureSubscriptions.provider()))
            .inject(this)
        lifecycleScope.launch(CoroutineDispatchers.dispatcher()) {
            connectionStateMonitor.start()
        }

        connectionStateMonitor.authorizedFlow.onEach {
        }.launchIn(lifecycleScope)

        // Falls back to a fresh LoginState on first launch; it is set before super.onCreate, which
        // restores fragments that may read it.
        loginManager.state = savedInstanceState?.getParcelable<LoginState>(LOGIN_STATE_KEY)
            ?: LoginState()
        super.onCreate(savedInstanceState)
        setSecureFlag()
        setContentView(LayoutIds.activity_onboarding)

        // If the app's bundled resources can't be loaded,
        //  then redirect to the "failed to load activity" activity.
        if (!isPlayServicesAvailable()) {
            // Redirect and clear activity stack.
            val redirect = Intent(this, FailedToLoadAppActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK drops this activity's whole stack, so back cannot
                // return to onboarding.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(redirect)
            finish()
            // Returning early leaves navController uninitialized, so nothing that navigates may
            // run on this path.
            return
        }

        val navHost = supportFragmentManager.findFragmentById(AppViewIds.onboardingNavHost) as NavHostFragment
        navController = navHost.navController
    }

    override fun onDestroy() {
        super.onDestroy()
        clearSecureFlag()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(LOGIN_STATE_KEY, loginManager.state)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Mirrors the onCreate redirect: when the drawable can't load, onCreate has already called
        // finish and the checks below are skipped.
        if (!isPlayServicesAvailable()) {
            return
        }

        // Check if we're on a rooted device. If so, prevent the user from continuing.
        val isDebugging = developmentManager.isDebugging()
        // Debugging alone also shows the dialog, but only a rooted device reports
        // RootedDeviceDetected; for example, rooted false and debugging true shows the dialog
        // without the metric. The dismiss button throws, so there is no way past the dialog.
        if (unnamed.DeviceUtils.isRooted() || isDebugging) {
            // Present an alert dialog that tells them they can't proceed.
            AlertDialogBuilder(this)
                .setCancelable(false)
                .setTitle(StringIds.rooted_device_detected_title)
                .setMessage(StringIds.rooted_device_detected_message)
                .setButton(StringIds.dismiss) { _, _ ->
                    throw IllegalStateException("Rooted Device Detected")
                }
                .show()

            // Report the metric event that the user is on a rooted device.
            if (unnamed.DeviceUtils.isRooted()) {
                reporter.report(MetricEvent.RootedDeviceDetected)
            }
        }

        // This still runs after the dialog appears, because showing it does not return early.
        featureSubscriptions.start(features)
    }

    override fun onStop() {
        featureSubscriptions.stop()
        super.onStop()
    }
    //endregion

    //region Utilities
    private fun routeAfterSession() {
        // With no stored session there is nowhere to route, so nothing happens.
        val session = sessionRecaller.recall() ?: return
        // Only STUDENT goes to the course lobby and finishes onboarding; any other role is sent to
        // the students-only screen inside the nav graph.
        if (session.begin().role() == Role.STUDENT) {
            startActivity(Intent(this, CourseLobbyComposeActivity::class.java))
            finish()
        } else {
            navController.navigate(AppViewIds.studentsOnlyFragment)
        }
    }

    /**
     * Checks whether the app's bundled resources can be loaded.
     *
     * @return true if the resource was loaded successfully, else false.
     */
    private fun isPlayServicesAvailable(): Boolean {
        // Only a Resources.NotFoundException while loading the drawable counts as unavailable;
        // other exceptions propagate.
        try {
            DrawableLoader.getDrawable(
                this@OnboardingActivity,
                DrawableResources.pixel
            )
        } catch (e: Resources.NotFoundException) {
            return false
        }
        return true
    }
    //endregion

    //region Callbacks
    override fun onForceUpdateResult(forceUpdateType: ForceUpdateDialogType) {
        // Routing follows the force-update result whatever its type.
        routeAfterSession()
    }
    //endregion

    //region Companions
    companion object {
        private const val LOGIN_STATE_KEY = "login_state_key"
    }
    //endregion
}
