/*
 * Hosts the single sign-on web page and turns its final redirect into a login or a registration.
 * Injection in onAttach comes before onStart and onStop, which start and stop the presenter.
 * Loaded URLs get a platform flag, and links in the app's custom scheme are kept from the base web
 * handling. uriMatcher accepts only that scheme's login and register hosts. onDeepLink reads such
 * a link's query parameters and hands them to the presenter. The presenter answers with toasts or
 * navigation to the course lobby or a students-only screen.
 */
package com.belrelor.android.app.feature.onboarding.accessible_onboarding.sso

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.NavController
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.feature.onboarding.login.ui.LoginState
import java.util.Locale
import javax.inject.Inject
import unnamed.BaseWebViewFragment
import unnamed.NavigationHelper
import unnamed.Router
import unnamed.SsoWebView
import unnamed.SsoWebViewModule
import unnamed.SsoWebViewPresenter
import unnamed.UriUtils

class SsoWebViewFragment : BaseWebViewFragment(), SsoWebView {

    @Inject
    internal lateinit var presenter: SsoWebViewPresenter
    private lateinit var navController: NavController

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun setLoading(loading: Boolean) {
        super.setLoading(loading)
    }

    override fun loadUrl(url: String) {
        super.loadUrl("$url&platform=mobile")
    }

    override fun showError(error: Exception) {
        // Errors are not shown here but routed to the presenter, which decides the response.
        presenter.onException(error)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = NavigationHelper.findNavController(this)
    }

    override fun attachPresenter(
        presenter: SsoWebViewPresenter
    ) {
    }

    override fun showLoginState(state: LoginState) {
        // do nothing
    }

    override fun shouldOverrideUrl(url: String) {
        // Links in the app's own scheme are not passed on to the base class.
        if (!url.startsWith("tophat://")) {
            super.shouldOverrideUrl(url)
        }
    }

    override fun onDeepLink(uri: Uri) {
        super.onDeepLink(uri)
        @Suppress("NAME_SHADOWING")
        val uri = UriUtils.escapePlusSign(uri)
        // Lowercasing with a fixed locale makes "LOGIN" and "login" select the same branch; any
        // other host is ignored.
        val host = uri.host?.toLowerCase(Locale.CANADA)

        when (host) {
            "login" -> {
                with(uri) {
                    // All four parameters are required; each non-null assertion throws if its
                    // parameter is missing.
                    val username = getQueryParameter("username")!!
                    val apiKey = getQueryParameter("api_key")!!
                    val pvJwt = getQueryParameter("th_jwt")!!
                    val pvRefreshToken =
                        getQueryParameter("th_jwt_refresh")!!
                    presenter.onLogin(username, apiKey, pvJwt, pvRefreshToken)
                }
            }
            "register" -> {
                with(uri) {
                    // The same rule holds here: a register link must carry all five fields.
                    val username = getQueryParameter("username")!!
                    val email = getQueryParameter("email")!!
                    val org = getQueryParameter("org")!!
                    val firstName =
                        getQueryParameter("first_name")!!
                    val lastName =
                        getQueryParameter("last_name")!!
                    presenter.onRegister(username, email, org, firstName, lastName)
                }
            }
        }
    }

    override fun onReceivedError(description: String, url: String, errorCode: Int) {
        presenter.onWebViewError(description, url, errorCode)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = THApplication.getInstance().component()
        val ssoWebViewComponent = appComponent
            .ssoWebViewComponent(SsoWebViewModule(this))
        ssoWebViewComponent.inject(this)
    }

    override fun showToast(message: String) {
        Toast.makeText(g5(), message, Toast.LENGTH_SHORT).show()
    }

    override fun navigateToCourseLobby() {
        navController.navigate(R.id.action_ssoWebViewFragment_to_studentCourseLobbyActivity)
    }

    override fun navigateToStudentsOnly() {
        navController.navigate(R.id.action_ssoWebViewFragment_to_studentsOnlyFragment)
    }

    override fun uriMatcher(): Router.Matcher {
        val matcherForLogin = Router.Matcher.get(
            "tophat",
            "login"
        )
        val matcherForRegister = Router.Matcher.get(
            "tophat",
            "register"
        )
        fun isAuthUri(uri: Uri): Boolean {
            return matcherForLogin.matches(uri) || matcherForRegister.matches(uri)
        }

        // A link is accepted when it matches either the login or the register scheme-and-host
        // pair.
        return Router.Matcher { uri ->
            isAuthUri(uri)
        }
    }
}
