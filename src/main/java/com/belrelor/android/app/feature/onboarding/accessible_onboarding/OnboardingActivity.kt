/*
 * Entry screen for onboarding. It first checks that a bundled drawable loads, and if not, hands
 * over to FailedToLoadAppActivity in a fresh task. Otherwise it hosts the onboarding navigation
 * graph and, on every start, routes an already recalled session: students go straight to the
 * course lobby, any other role to the students-only screen. The LoginManager state is saved into
 * and restored from the instance state bundle, so it survives recreation.
 */
package com.belrelor.android.app.feature.onboarding.accessible_onboarding

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.belrelor.android.app.BaseActivity
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course_lobby.StudentCourseLobbyActivity
import com.belrelor.android.app.feature.onboarding.login.ui.LoginState
import com.belrelor.android.app.session.user.models.Role
import javax.inject.Inject
import unnamed.ChatSession
import unnamed.ContextDrawables
import unnamed.DataManager
import unnamed.LoginManager
import unnamed.MetricManager
import unnamed.SessionRecaller

class OnboardingActivity : BaseActivity() {
    @Inject internal lateinit var dataManager: DataManager
    @Inject internal lateinit var loginManager: LoginManager
    @Inject internal lateinit var sessionRecaller: SessionRecaller<ChatSession>
    @Inject internal lateinit var metricManager: MetricManager
    private lateinit var navController: NavController

    companion object {
        private const val LOGIN_STATE_KEY = "login_state_key"
    }

    // A bundled drawable that cannot be loaded means the app's resources are broken
    private fun isResourceAvailable(): Boolean {
        return try {
            ContextDrawables.getDrawable(this, R.drawable.ic_exclamation_red_24dp)
            true
        } catch (exception: Resources.NotFoundException) {
            false
        }
    }

    private fun openStudentLobby() {
        startActivity(Intent(this, StudentCourseLobbyActivity::class.java))
        // Finishing keeps onboarding out of the back stack once the lobby is open.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        THApplication.getInstance().appComponent.injectOnboardingActivity(this)
        // Restored before super.onCreate, which re-creates saved fragments, so they find the
        // earlier LoginState rather than a fresh one.
        loginManager.state = savedInstanceState?.getParcelable(LOGIN_STATE_KEY) ?: LoginState()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        if (!isResourceAvailable()) {
            // corrupted app, can't do anything here
            val intent = Intent(this, FailedToLoadAppActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
            // back cannot return to this screen.
            intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            startActivity(intent)
            finish()
            return
        }
        // Reached only when the resource check passed; otherwise navController stays
        // uninitialized.
        navController = (supportFragmentManager.findFragmentById(R.id.onboardingNavHost) as NavHostFragment).navController
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(LOGIN_STATE_KEY, loginManager.state)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        metricManager.amplitudeTracker.startAnalyticsSession()
        // Repeats the check because navController is assigned only past the same check in
        // onCreate, and reading it unset would throw.
        if (!isResourceAvailable()) {
            // corrupted app, cant do anything here
            return
        }
        val session = sessionRecaller.get()
        if (session != null) {
            if (session.user.role == Role.STUDENT) {
                openStudentLobby()
            } else {
                // Launch students only fragment
                navController.navigate(R.id.studentsOnlyFragment)
            }
        }
    }
}
