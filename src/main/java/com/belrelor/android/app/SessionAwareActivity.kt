/*
 * Ties an activity's life to the session. It fills its fields from the app component before the
 * base onCreate, then registers a logout listener with the injected session manager and removes it
 * again in onDestroy. On logout it reports a metric, opens OnboardingActivity in a fresh task and
 * finishes itself. Each onResume turns off the JWT expiry override that the logged-in component's
 * login exposes, when there is one.
 */
package com.belrelor.android.app

import android.content.Intent
import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.login.OnboardingActivity
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.network.logged_in.LoggedInComponent
import com.belrelor.android.app.util.metrics.MetricEvent
import javax.inject.Inject
import kotlin.jvm.JvmField
import unnamed.JwtOverride
import unnamed.MetricReporter
import io.reactivex.Scheduler
import unnamed.SessionListenerAdapter
import unnamed.ServerLoginApi
import unnamed.SessionManager

/**
 * [BaseActivity] which is aware of the [SessionManager]. When a session ends, the user is sent
 * to [OnboardingActivity] and this activity is finished.
 */
abstract class SessionAwareActivity : BaseActivity() {

    /**
     * Injected fields are nullable, and the shown uses go through ?., so a missing value only
     * skips that step.
     */
    @JvmField
    @Inject
    var sessionManager : SessionManager? = null

    @JvmField
    @Inject
    var dispatcherProvider : Scheduler? = null

    @JvmField
    @Inject
    var mainDispatcher : Scheduler? = null

    @JvmField
    @Inject
    var crashlytics: FirebaseCrashlytics? = null

    @JvmField
    @Inject
    var metrics : MetricReporter? = null

    /**
     * Kept in a field so the same instance is passed to addListener and later to removeListener.
     */
    private val sessionEndedListener: SessionManager.SessionListener = object : SessionListenerAdapter() {
        override fun onLogout() {
            LogDispatcher.info(TAG, "onSessionEnded : And kicking user to welcome screen")

            metrics?.report(MetricEvent.SessionAwareActivityLogout, null, null, null)

            val intent = Intent(this@SessionAwareActivity, OnboardingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back cannot return to
            // logged-in screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies are injected before super.onCreate
        THApplication.getAppComponent().getInjector().injectSessionAwareActivity(this)
        super.onCreate(savedInstanceState)
        // Without an injected session manager no listener is registered, and a logout does not
        // redirect this activity.
        sessionManager?.addListener(sessionEndedListener)
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so a later logout is not delivered to a destroyed
        // instance.
        sessionManager?.removeListener(sessionEndedListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // When this yields null, the ?. chain does nothing. getUserProvider also yields null
        // unless the injector is AppComponentImpl and its login is a ServerLoginApi.
        val loggedInComponent = THApplication.getAppComponent().getComponent(LoggedInComponent::class.java)
        loggedInComponent?.getUserProvider()?.setEnabled(false)
    }

    companion object {
        private val TAG = SessionAwareActivity::class.java.simpleName
    }
}

/** The session's JWT expiry override (the login's), the form onResume reaches it in; null without the app's login. */
private fun LoggedInComponent.getUserProvider(): JwtOverride? =
    ((getInjector() as? AppComponentImpl)?.loginApi as? ServerLoginApi)?.jwtOverride
