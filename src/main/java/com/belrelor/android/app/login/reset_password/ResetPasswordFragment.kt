/*
 * Checks the typed email's form, sends a recovery request for it to the school's server from the
 * login state, and navigates on the answer. The request handle and binding live only as long as
 * the view, and onDestroyView disposes any request still in flight so its callbacks don't run
 * against a torn-down screen.
 */
package com.belrelor.android.app.login.reset_password

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.belrelor.android.app.BaseFragment
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.network.ServerAddress
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import unnamed.AuthService
import unnamed.DisposableUtils
import unnamed.ErrorUtils
import unnamed.LoginStateHolder
import unnamed.R
import unnamed.ResetPasswordBinding
import unnamed.ResetPasswordConfirmationFragmentArgs
import unnamed.ServerAddresses

/**
 * Reset a forgotten password while logged out: the user gives the account's email and the school's
 * server sends it a reset link; then the confirmation names the email. An email the server knows no
 * account for opens the invalid-email screen; other failures show their message here.
 */
class ResetPasswordFragment : BaseFragment() {
    lateinit var loginManager: LoginStateHolder
    /**
     * Builds the auth service for a given server, so each request goes to the server chosen at the
     * moment of submitting.
     */
    lateinit var authServices: (ServerAddress) -> AuthService
    lateinit var mainScheduler: io.reactivex.Scheduler

    private var binding: ResetPasswordBinding? = null
    private var request: Disposable? = null

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        THApplication.appComponent.loginComponent().injectResetPassword(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ResetPasswordBinding.inflate(inflater, container, false).also { binding = it }.rootView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // Prefills only a stored value that contains '@', so a stored username isn't offered as
        // the email.
        loginManager.state.userEmail?.takeIf { it.contains('@') }?.let { binding.emailInput.setText(it) }
        binding.backButton.setOnClickListener { findNavController().popBackStack() }
        binding.resetButton.setOnClickListener { submit(binding.emailInput.text?.toString().orEmpty().trim()) }
    }

    override fun onDestroyView() {
        // Disposed before binding is dropped, so a pending answer can't navigate or touch views
        // after this point.
        DisposableUtils.dispose(request)
        binding = null
        super.onDestroyView()
    }

    private fun submit(email: String) {
        val binding = binding ?: return
        // An empty or malformed address stops here with the invalid-email message, and nothing is
        // sent.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showError(getString(R.string.change_email_invalid))
            return
        }
        binding.errorView.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        // Disabled while the request runs so repeated taps don't send more requests. Only the
        // error path re-enables it, since success leaves the screen.
        binding.resetButton.isEnabled = false
        // With no school server in the login state, the US server is used.
        request = authServices(loginManager.state.orgServer ?: ServerAddresses.US).recoverPassword(email, false)
            .observeOn(mainScheduler)
            .subscribe({
                this.binding?.progress?.visibility = View.GONE
                findNavController().navigate(R.id.resetPasswordConfirmationFragment, ResetPasswordConfirmationFragmentArgs(email).toBundle())
            }, { error ->
                this.binding?.progress?.visibility = View.GONE
                this.binding?.resetButton?.isEnabled = true
                // A 404 means the server knows no account for the email and opens the
                // invalid-email screen with it. Any other failure, including non-HTTP errors, maps
                // to a message shown here.
                if ((error as? HttpException)?.code() == 404) {
                    val action = ResetPasswordDirections.actionToInvalidEmail(email)
                    findNavController().navigate(action.actionId, action.arguments)
                } else {
                    showError(getString(ErrorUtils.getErrorMessageId(error)))
                }
            })
    }

    private fun showError(message: String) {
        binding?.errorView?.apply {
            setErrorMessage(message)
            visibility = View.VISIBLE
        }
    }
}
