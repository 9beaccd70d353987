/*
 * Shows a screen before SSO login that names the university and offers back and continue buttons.
 * On attach the fragment builds its presenter through the login component, passing itself as the
 * view. Each onStart calls presenter.start, which reports the university through
 * showUniversityName. Continue is handed to the presenter, which may call navigateToWebView. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package com.belrelor.android.app.login.sso

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import com.belrelor.android.app.BaseFragment
import com.belrelor.android.app.THApplication

import javax.inject.Inject

import unnamed.SsoPreviewPresenterFactory
import unnamed.MetricManager
import unnamed.ResourceIds
import unnamed.SsoPreviewBinding
import unnamed.SsoPreviewPresenter
import unnamed.SsoPreviewView
import unnamed.StringIds

class SsoPreviewFragment : BaseFragment(), SsoPreviewView {
    @Inject
    lateinit var presenter: SsoPreviewPresenter

    @Inject
    lateinit var analytics: MetricManager

    private var binding: SsoPreviewBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when binding is null.
     */
    private val viewBinding get() = binding!!

    private lateinit var navController: NavController

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens in onAttach, so the presenter is set before onStart calls it.
        THApplication.appComponent
            .loginComponent()
            .plusSsoPreview(SsoPreviewPresenterFactory(view = this))
            .inject(fragment = this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = super.onCreateView(inflater, container, savedInstanceState).also {
        // The view returned by super is ignored; the fragment shows the root of this binding
        // instead.
        binding = SsoPreviewBinding.inflate(inflater, container, false)
    }.let { viewBinding.root }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so the fragment no longer refers to views that have been destroyed.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this fragment starts the presenter again.
        presenter.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here, so a navigation callback arriving before onViewCreated would hit an
        // uninitialized lateinit.
        navController = findNavController()

        with(viewBinding) {
            backButton.setOnClickListener { onBackClick() }
            continueButton.setOnClickListener { onContinueClick() }
        }
    }

    override fun showUniversityName(universityName: String) {
        with(viewBinding) {
            // The string resource is formatted with the university name as its argument.
            headingText.text = getString(StringIds.sso_heading_text, universityName)
            headingText.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
    }

    override fun navigateToWebView() {
        navController.navigate(ResourceIds.action_SsoPreviewFragment_to_ssoWebViewFragment)
    }

    private fun onBackClick() = navController.popBackStack()
    private fun onContinueClick() = presenter.onContinueClicked()
}
