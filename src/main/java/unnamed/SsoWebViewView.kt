package unnamed

import android.content.Context
import com.belrelor.android.app.login.state.LoginState

/** The SSO sign-in page's screen, as its presenter drives it. */
interface SsoWebViewView {
    fun navigateToCourseLobby()

    fun navigateToStudentsOnly()

    fun showError(errorMessage: String)

    fun provideContext(): Context?

    fun attachPresenter(presenter: SsoWebViewPresenter)

    fun loadUrl(url: String)

    fun renderLoginState(loginState: LoginState)
}
