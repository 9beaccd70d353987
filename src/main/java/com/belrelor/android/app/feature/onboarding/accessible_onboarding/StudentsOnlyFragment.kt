/*
 * Screen shown to a signed-in user who is not a student. Every exit, whether back, dismiss or the
 * login button, logs the user out before leaving. Logout clears the JWT tokens and records a
 * user-requested logout event on the session manager's scheduler. Only when that completes is this
 * fragment popped from the navigation back stack. The view binding lives only between onCreateView
 * and onDestroyView.
 */
package com.belrelor.android.app.feature.onboarding.accessible_onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.util.metrics.amplitude.AmplitudeConstants
import javax.inject.Inject
import unnamed.BaseFragment
import unnamed.Completable
import unnamed.CompletableObserver
import unnamed.FragmentNavigation
import unnamed.JwtTokenManager
import unnamed.MetricManager
import unnamed.SessionManager
import unnamed.StudentsOnlyBinding

class StudentsOnlyFragment : BaseFragment() {
    @Inject internal lateinit var jwtTokenManager: JwtTokenManager
    @Inject internal lateinit var sessionManager: SessionManager
    @Inject internal lateinit var metricManager: MetricManager
    private lateinit var navController: NavController
    private lateinit var callback: OnBackPressedCallback

    private var binding: StudentsOnlyBinding? = null
    /**
     * Throws when read outside the view's lifetime, while binding is null.
     */
    private val requireBinding get() = binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Dependencies come from the user component, so they are in place before onCreate
        // registers the back callback that uses them.
        THApplication.getInstance().userComponent.injectStudentsOnlyFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enabled from the start, so system back is always taken over by the logout flow instead
        // of a plain pop.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                logoutAndNavigateBack()
            }
        }
        // Registered without a lifecycle owner, so it stays active until onDestroy removes it.
        requireActivity().onBackPressedDispatcher.addCallback(callback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = StudentsOnlyBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = FragmentNavigation.findNavController(this)
        requireBinding.loginButton.setOnClickListener {
            logoutAndNavigateBack()
            // The browser is opened right away, without waiting for the logout work to complete.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/login")))
        }
        requireBinding.dismissButton.setOnClickListener { logoutAndNavigateBack() }
    }

    private fun logoutAndNavigateBack() {
        Completable
            .fromAction {
                jwtTokenManager.clear()
                metricManager.amplitudeTracker.logoutEvent(AmplitudeConstants.Logout.Reason.USER_REQUESTED)
            }
            .subscribeOn(sessionManager.scheduler)
            .subscribe(object : CompletableObserver {
                override fun onComplete() {
                    navController.popBackStack()
                }

                // On failure nothing navigates: the user is told and stays on this screen to try again.
                override fun onError(e: Throwable) {
                    // context is null once the fragment is detached, and the toast is then
                    // skipped.
                    context?.let {
                        Toast.makeText(it, "Could not log out. Please try again.", Toast.LENGTH_LONG).show()
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        callback.remove()
        super.onDestroy()
    }
}
