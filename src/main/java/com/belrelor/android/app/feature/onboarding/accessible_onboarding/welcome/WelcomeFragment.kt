/*
 * Shows the welcome screen with a login button and linked support and terms text, each leading to
 * its own navigation destination. The NavController is looked up from the view once that view
 * exists. The binding is valid only between onCreateView and onDestroyView.
 */
package com.belrelor.android.app.feature.onboarding.accessible_onboarding.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import com.belrelor.android.app.R
import com.belrelor.android.app.logging.Logger
import unnamed.BaseFragment
import unnamed.FragmentWelcomeBinding
import unnamed.Linker
import androidx.navigation.Navigation

class WelcomeFragment : BaseFragment() {

    /**
     * The simple class name serves as the log tag for every message from this screen.
     */
    private val tag = WelcomeFragment::class.java.simpleName
    private var binding: FragmentWelcomeBinding? = null
    /**
     * Non-null access to binding; it throws if used outside the view's lifetime.
     */
    private val requireBinding
        get() = binding!!

    // NavController for navigation
    private lateinit var navController: NavController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller is found from the view rather than the fragment, so this lookup depends
        // on the view created in onCreateView.
        navController = Navigation.findNavController(view)

        setupLinks()

        requireBinding.loginButton.setOnClickListener {
            onLoginClick(it)
        }
        requireBinding.supportTextView.setOnClickListener {
            onSupportClick(it)
        }
        requireBinding.tosTextView.setOnClickListener {
            onTermsClick(it)
        }
    }

    // Navigate to the school selection fragment
    private fun onLoginClick(view: View) {
        Logger.log(tag, "onLoginClicked : Login button clicked - navigate to select school")
        navController.navigate(R.id.action_welcomeFragment_to_orgSearchFragment)
    }

    // Navigate to support activity
    private fun onSupportClick(view: View) {
        Logger.log(
            tag,
            "Support button clicked - navigate to THSupportActivity"
        )
        navController.navigate(R.id.action_welcomeFragment_to_THSupport)
    }

    // Navigate to terms and conditions activity
    private fun onTermsClick(view: View) {
        Logger.log(
            tag,
            "Terms and Conditions button clicked - navigate to Terms and Conditions"
        )
        navController.navigate(R.id.action_welcomeFragment_to_termsOfServiceActivity)
    }

    private fun setupLinks() {
        // Each text view is linkified with its own label string plus the shared button string from
        // resources.
        Linker.linkify(
            requireBinding.supportTextView,
            getString(R.string.open_support_screen),
            getString(R.string.button)
        )
        Linker.linkify(
            requireBinding.tosTextView,
            getString(R.string.read_terms_and_conditions),
            getString(R.string.button)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentWelcomeBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to a destroyed view.
        binding = null
    }
}
