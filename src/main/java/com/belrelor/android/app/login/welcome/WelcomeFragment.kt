/*
 * Shows the welcome screen and logs a screen-view metric when the fragment is created. Once the
 * view exists, it wires the login button, the support link, a clickable terms span and an optional
 * server selector. Each of these navigates through the NavController taken from the view. The
 * login target depends on the quick-access type in the current deep-link state. The view binding
 * is only valid between onCreateView and onDestroyView.
 */
package com.belrelor.android.app.login.welcome

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import com.belrelor.android.app.BaseFragment
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.deeplinking.QuickAccessType
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.util.metrics.MetricEvent
import javax.inject.Inject
import unnamed.AccessibilityUtils
import unnamed.DeepLinkRepository
import unnamed.FragmentWelcomeBinding
import unnamed.MetricManager
import unnamed.ResId
import unnamed.StringIds
import unnamed.findNavController

class WelcomeFragment : BaseFragment() {

    private val TAG: String = WelcomeFragment::class.java.simpleName

    private var _binding: FragmentWelcomeBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated. Every click handler relies on it, so none may run before the view
     * is created.
     */
    private lateinit var navController: NavController

    @Inject
    lateinit var deeplinkRepository: DeepLinkRepository

    @Inject
    lateinit var metricManager: MetricManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the next line, because metricManager is lateinit and would
        // throw if read while unset.
        THApplication.getAppComponent().injectWelcomeFragment(this)
        metricManager.reporter().logEvent(MetricEvent.ScreenWelcomeView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass's return value is ignored. This fragment's own inflated binding supplies
        // the view.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentWelcomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed. The
        // fragment itself can outlive them.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = view.findNavController()

        setupAccessibility()

        binding.loginButton.setOnClickListener { onLoginClicked() }
        binding.supportTextView.setOnClickListener { onSupportClicked() }
        // Without LinkMovementMethod, taps on the text view are not passed to the ClickableSpan
        // set below.
        binding.tosTextView.movementMethod = LinkMovementMethod.getInstance()

        val spannable = SpannableString.valueOf(getText(StringIds.terms_label_styled))
        val spanText = getString(StringIds.terms_label_styled_span)
        val start = spannable.indexOf(spanText)
        val count = spanText.length
        val tosClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                LogDispatcher.debug(TAG, "Terms and Conditions button clicked - navigate to Terms and Conditions")
                navController.navigate(ResId.action_welcomeFragment_to_termsOfServiceActivity)
            }
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range outside the
        // clickable span.
        spannable.setSpan(
            tosClickableSpan,
            start,
            start + count,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tosTextView.text = spannable

        // Present only in some layouts; kept hidden.
        binding.serverSelectorView?.apply {
            visibility = View.GONE
            setOnClickListener { onServerSelectorClicked() }
        }
    }

    private fun onLoginClicked() {
        LogDispatcher.debug(TAG, "onLoginClicked : Login button clicked - navigate to select school")
        // The quick-access value is read once, at click time. A null deep-link state and a null
        // quickAccess both lead to organisation search. LOGIN goes straight to sign-in, and
        // SSO_LOGIN goes to the SSO preview.
        when (deeplinkRepository.deepLinkState.value?.quickAccess) {
            null -> {
                navController.navigate(ResId.action_welcomeFragment_to_orgSearchFragment)
            }
            QuickAccessType.LOGIN -> {
                navController.navigate(ResId.action_welcomeFragment_to_signInFragment)
            }
            QuickAccessType.SSO_LOGIN -> {
                navController.navigate(ResId.action_welcomeFragment_to_ssoPreviewFragment)
            }
        }
    }

    private fun onSupportClicked() {
        LogDispatcher.debug(TAG, "Support button clicked - navigate to THSupportActivity")
        navController.navigate(ResId.action_welcomeFragment_to_THSupport)
    }

    private fun onServerSelectorClicked() {
        LogDispatcher.debug(TAG, "Server selector button clicked - navigate to ServerAddressPreferencesActivity")
        navController.navigate(ResId.action_welcomeFragment_to_serverPreferencesActivity)
    }

    private fun setupAccessibility() {
        // Gives both text views a spoken description and a "button" role, so screen readers
        // announce them as buttons rather than plain text.
        AccessibilityUtils.setAccessibilityInfo(binding.supportTextView) {
            val text = getString(StringIds.open_support_screen)
            AccessibilityUtils.setContentDescription(this, text)
            roleDescription = getString(StringIds.button)
        }
        AccessibilityUtils.setAccessibilityInfo(binding.tosTextView) {
            val text = getString(StringIds.read_terms_and_conditions)
            AccessibilityUtils.setContentDescription(this, text)
            roleDescription = getString(StringIds.button)
        }
    }
}
