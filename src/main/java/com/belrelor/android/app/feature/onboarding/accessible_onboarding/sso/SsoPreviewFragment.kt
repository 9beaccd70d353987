/*
 * Shows a single sign-on preview screen that names the user's organization and offers back and
 * continue buttons. A component from the application injects the presenter in onAttach, which runs
 * before onStart calls presenter.start. The presenter answers through showHeading and
 * navigateToWebView. The view binding exists only from onCreateView to onDestroyView.
 */
package com.belrelor.android.app.feature.onboarding.accessible_onboarding.sso

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import javax.inject.Inject
import unnamed.BaseFragment
import unnamed.FragmentSsoPreviewBinding
import unnamed.NavigationHelper
import unnamed.SsoPreviewModule
import unnamed.SsoPreviewPresenter
import unnamed.SsoPreviewView

class SsoPreviewFragment : BaseFragment(), SsoPreviewView {

    @Inject
    internal lateinit var presenter: SsoPreviewPresenter
    private lateinit var navController: NavController
    private var binding: FragmentSsoPreviewBinding? = null
    /**
     * Non-null view of binding; reading it before onCreateView or after onDestroyView throws.
     */
    private val requireBinding
        get() = binding!!

    override fun onStart() {
        super.onStart()
        // The presenter was injected in onAttach, which the fragment lifecycle runs earlier, so it
        // is ready here.
        presenter.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = NavigationHelper.findNavController(this)
        // The binding was inflated in onCreateView, which precedes this callback, so the buttons
        // exist here.
        requireBinding.backButton.setOnClickListener { onBackClick() }
        requireBinding.continueButton.setOnClickListener { onContinueClick() }
    }

    private fun onBackClick() {
        navController.q()
    }

    private fun onContinueClick() {
        presenter.onContinue()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = THApplication.getInstance().component()
        val ssoPreviewComponent = appComponent
            .studentSsoPreviewComponent(SsoPreviewModule(this))
        // Must finish before anything touches presenter, since reading the lateinit field earlier
        // throws.
        ssoPreviewComponent.inject(this)
    }

    override fun navigateToWebView() {
        navController.navigate(R.id.action_SsoPreviewFragment_to_ssoWebViewFragment)
    }

    override fun showHeading(officialOrgName: String) {
        // The organization name fills the resource's format argument, and the text is centered
        // after being set.
        val text = getString(R.string.sso_heading_text, officialOrgName)
        with(requireBinding.headingTextView) {
            this.text = text
            setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentSsoPreviewBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be garbage collected while the fragment
        // itself lives on.
        binding = null
    }
}
