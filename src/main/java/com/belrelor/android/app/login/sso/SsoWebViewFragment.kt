package com.belrelor.android.app.login.sso

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import com.belrelor.android.app.THApplication
import com.belrelor.android.app.login.state.LoginState
import com.belrelor.android.app.sso.BaseOAuthWebViewFragment
import com.belrelor.android.app.sso.OAuthWebViewClient.UriMatcher

import java.util.Locale

import javax.inject.Inject

import unnamed.MetricManager
import unnamed.ResourceIds
import unnamed.SsoWebViewPresenter
import unnamed.SsoWebViewPresenterFactory
import unnamed.SsoWebViewView
import unnamed.TophatUrls

class SsoWebViewFragment : BaseOAuthWebViewFragment(), SsoWebViewView {
    @Inject
    lateinit var presenter: SsoWebViewPresenter

    @Inject
    lateinit var analytics: MetricManager

    private lateinit var navController: NavController

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built in onAttach with this fragment as the view, so the presenter exists before onStart
        // and onViewCreated use it.
        THApplication.appComponent
            .loginComponent()
            .plusSsoWebView(ex = SsoWebViewPresenterFactory(view = this))
            .inject(this)
    }

    override fun onHttpError(description: String, url: String, statusCode: Int) {
        presenter.onHttpError(description, url, statusCode)
    }

    override fun onError(exception: Exception) {
        presenter.onError(exception)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only written when the presenter holds credentials; otherwise the bundle has no entry
        // under the key.
        presenter.currentCredentials()?.let { outState.putParcelable(KEY_SSO_LOGIN_CREDENTIALS, it) }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()

        // Null on first creation or when nothing was saved; the presenter receives that null as
        // is.
        val savedCredentials = savedInstanceState
            ?.getParcelable<SsoLoginCredentials>(KEY_SSO_LOGIN_CREDENTIALS)

        presenter.restoreCredentials(savedCredentials)
    }

    override fun navigateToCourseLobby() {
        navController.navigate(ResourceIds.action_ssoWebViewFragment_to_studentCourseLobbyActivity)
        // The host activity is finished right after the navigation to the course lobby is started.
        activity?.finish()
    }

    override fun navigateToStudentsOnly() {
        navController.navigate(ResourceIds.action_ssoWebViewFragment_to_studentsOnlyFragment)
    }

    override fun showError(errorMessage: String) {
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
    }

    override fun provideContext(): Context? = context

    override fun attachPresenter(presenter: SsoWebViewPresenter) {
        // The presenter is supplied by injection
    }

    override fun loadUrl(url: String) {
        super.loadUrl("$url&platform=mobile")
    }


    override fun onUriMatched(uri: Uri) {
        super.onUriMatched(uri)
        // Uri.getQueryParameter decodes '+' as a space, and the URI is passed through
        // encodePlusSigns before any parameter is read.
        val fixedUri = TophatUrls.encodePlusSigns(uri)
        // Hosts are compared lower-cased, so "LOGIN" also matches; any host other than login or
        // register does nothing.
        when (fixedUri.host?.lowercase(Locale.CANADA)) {
            "login" -> {
                presenter.signIn(
                    credentials = SsoLoginCredentials(
                        username = fixedUri.getQueryParameter("username")!!,
                        apiKey = fixedUri.getQueryParameter("api_key")!!,
                        jatLiteral = fixedUri.getQueryParameter("th_jwt")!!,
                        jertLiteral = fixedUri.getQueryParameter("th_jwt_refresh")!!
                    ),
                    onWaitFinish = null
                )
            }
            "register" -> presenter.register(
                fixedUri.getQueryParameter("username")!!,
                fixedUri.getQueryParameter("email")!!,
                fixedUri.getQueryParameter("org")!!,
                fixedUri.getQueryParameter("first_name")!!,
                fixedUri.getQueryParameter("last_name")!!
            )
        }
    }

    override fun onPageFinished(url: String) {
        if (!url.startsWith("tophat://")) super.onPageFinished(url)
    }

    override fun setLoadingVisible(active: Boolean) {
        super.setLoadingVisible(active)
    }

    override fun createUriMatcher(): UriMatcher {
        // Each matcher checks both the tophat scheme and its host.
        val launchLogin = UriMatcher.SchemeHostMatcher.get("tophat", "login")
        val launchRegister = UriMatcher.SchemeHostMatcher.get("tophat", "register")
        // A URI matches when either the login or the register matcher accepts it.
        return UriMatcher { uri: Uri -> matchesAuthUri(launchLogin, launchRegister, uri) }
    }

    override fun renderLoginState(loginState: LoginState) {
    }

    private fun matchesAuthUri(
        loginMatcher: UriMatcher,
        registerMatcher: UriMatcher,
        uri: Uri
    ): Boolean = loginMatcher.matches(uri) || registerMatcher.matches(uri)

    companion object {
        // Bundle key that onSaveInstanceState writes and onViewCreated reads back.
        private const val KEY_SSO_LOGIN_CREDENTIALS = "ssoLoginCredentials"
    }
}
