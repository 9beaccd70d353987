package com.belrelor.android.app.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.belrelor.android.app.BaseFragment
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.util.metrics.MetricEvent
import javax.inject.Inject
import unnamed.ApiCall
import unnamed.CompletableCallback
import unnamed.FragmentStudentsOnlyBinding
import unnamed.JwtRefreshManager
import unnamed.MetricManager
import unnamed.SessionManager

/**
 * Displays an informative screen for educators explaining that the app is currently only for students.
 * Provides option for educators to log out and is handled by the [onboarding flow][OnboardingActivity].
 */
class StudentsOnlyFragment : BaseFragment() {

    @Inject
    lateinit var jwtTokenManager: unnamed.JwtRefreshManager

    /**
     * Handles metrics reporting.
     */
    @Inject
    lateinit var metricManager: unnamed.MetricManager

    @Inject
    lateinit var sessionManager: unnamed.SessionManager

    /**
     * The fragment's [NavController], set once the view is created.
     */
    private lateinit var navController: NavController

    private lateinit var backPressCallback: OnBackPressedCallback
    private var _binding: FragmentStudentsOnlyBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; it throws outside that window.
     */
    private val binding: FragmentStudentsOnlyBinding
        get() = _binding!!

    //region Methods
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Inject dependencies if active profile exists, else end the activity and return.
        val appComponent = THApplication.appComponent.loggedInComponent()
        // With no logged-in component, the host activity is finished and injection is skipped.
        if (appComponent == null) {
            activity?.finish()
            return
        }
        appComponent.injectStudentsOnlyFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enabled from the start, so Back always logs out instead of popping the back stack.
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                logoutAndExit()
            }
        }

        requireActivity()
            .onBackPressedDispatcher
            .addCallback(backPressCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentStudentsOnlyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Removed here so the callback does not outlive the fragment.
        backPressCallback.remove()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views once its view is destroyed.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Report that the students only screen has been viewed
        metricManager.reporter().report(MetricEvent.ScreenLoginSsoProfNotAllowedView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()

        // Set up the on click listeners.
        binding.goToTophatButton.setOnClickListener { onSsoLoginClick(it) }
        binding.studentsOnlyBackButton.setOnClickListener { onLogoutClick(it) }
    }
    //endregion

    //region Utilities
    /**
     * Log-out the currently logged in user, then navigate back.
     */
    private fun logoutAndExit() {
        // Remove jwt tokens for the user who is not supposed to access the app.
        unnamed.ApiCall.fromAction(::performLogout)
            .andThen(sessionManager.endCurrentSession())
            .subscribe(object : unnamed.CompletableCallback() {
                override fun onComplete() {
                    navController.popBackStack()
                }

                // Errors are shown to the user, who stays on this screen and can try again.
                override fun onError(e: Throwable) {
                    context?.let {
                        Toast.makeText(it, "Could not log out. Please try again.", Toast.LENGTH_LONG).show()
                    }
                }
            })
    }

    private fun performLogout() {
        jwtTokenManager.logout2()
        // Tags the logout with the reason this screen exists.
        metricManager.reporter().report(
            MetricEvent.AccountLogout,
            mutableMapOf("logout_reason" to "prof_not_supported")
        )
    }

    /**
     * Clear the logged in state of the current user, then open the website where they can log in.
     */
    private fun onSsoLoginClick(view: View) {
        logoutAndExit()
        // Opened right away, without waiting for the logout to complete.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.classroom.example/login")))
    }

    /**
     * Handle removal of logged in user's session.
     */
    private fun onLogoutClick(view: View) {
        logoutAndExit()
    }
    //endregion
}
