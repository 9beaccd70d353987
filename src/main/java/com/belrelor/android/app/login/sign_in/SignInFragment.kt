/*
 * Sends the typed username and password to LoginPresenter and shows what the presenter reports
 * through the LoginView methods: progress, errors, messages and login state. renderState is where
 * a finished login leaves this screen, chosen by the role in the state. Views are reached through
 * root, so calls after onDestroyView change nothing.
 */
package com.belrelor.android.app.login.sign_in

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.belrelor.android.app.BaseFragment
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.login.state.LoginState
import com.belrelor.android.app.session.user.models.Role
import unnamed.LoginPresenter
import unnamed.LoginPresenterFactory
import unnamed.LoginView
import unnamed.R

/**
 * Log in with username or email and password at the school chosen on the organisation search.
 * Once logged in, students go on to their courses and every other role to the students-only screen.
 */
class SignInFragment : BaseFragment(), LoginView {

    private lateinit var loginPresenter: LoginPresenter

    private var root: View? = null

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The presenter factory gets this fragment as its view. setPresenter stores the presenter,
        // and it must run before onStart or the submit listener reads it.
        THApplication.appComponent.loginComponent().plusSignIn(LoginPresenterFactory(view = this)).bind(this)
    }

    override fun setPresenter(presenter: LoginPresenter) {
        loginPresenter = presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sign_in, container, false).also { root = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.signInForgotPassword).setOnClickListener {
            findNavController().navigate(R.id.action_signInFragment_to_resetPasswordFragment)
        }
        view.findViewById<View>(R.id.signInSubmit).setOnClickListener {
            // The fields are sent exactly as typed, without trimming, and empty fields are sent
            // too.
            loginPresenter.onSubmit(
                view.findViewById<EditText>(R.id.signInUsername).text.toString(),
                view.findViewById<EditText>(R.id.signInPassword).text.toString(),
            )
        }
    }

    override fun onStart() {
        super.onStart()
        loginPresenter.start()
    }

    override fun onStop() {
        // Stopped before super.onStop, matching start after super.onStart.
        loginPresenter.stop()
        super.onStop()
    }

    override fun onDestroyView() {
        root = null
        super.onDestroyView()
    }

    private fun <T : View> find(id: Int): T? = root?.findViewById(id)

    override fun setProgressVisible(visible: Boolean) {
        find<View>(R.id.signInProgress)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        find<View>(R.id.signInSubmit)?.isEnabled = enabled
    }

    override fun clearForm() {
        // Only the password is cleared, so the username stays in place for another try.
        find<EditText>(R.id.signInPassword)?.text?.clear()
        find<View>(R.id.signInError)?.visibility = View.GONE
    }

    override fun showError(error: CharSequence) {
        find<TextView>(R.id.signInError)?.apply {
            text = error
            visibility = View.VISIBLE
        }
    }

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * Only turns progress on; hiding it goes through setProgressVisible(false).
     */
    override fun showLoading() = setProgressVisible(true)

    override fun renderState(state: LoginState) {
        find<TextView>(R.id.signInSchool)?.text = state.ssoUniversityName.orEmpty()
        // Fills the username from the state only while the box is empty, so text the user has
        // typed is never replaced.
        find<EditText>(R.id.signInUsername)?.apply { if (text.isEmpty()) setText(state.userEmail.orEmpty()) }
        // A null role leaves the user on this screen. Role.STUDENT goes to the course lobby, and
        // every other role goes to the students-only screen.
        when (Role.fromServerName(state.role)) {
            null -> Unit
            Role.STUDENT -> findNavController().navigate(R.id.action_signInFragment_to_studentCourseLobbyActivity)
            else -> findNavController().navigate(R.id.action_signInFragment_to_studentsOnlyFragment)
        }
    }
}
