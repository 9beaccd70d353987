package unnamed

/**
 * The logged-out screens' part of the app's object graph (AppComponent.loginComponent()): each
 * screen's binder builds its presenter with the screen as view and sets the screen's fields.
 */
interface LoginComponent {
    fun plusOrgSearch(): OrgSearchFragmentBinder

    fun plusSignIn(factory: LoginPresenterFactory): SignInFragmentBinder

    fun plusSsoPreview(factory: SsoPreviewPresenterFactory): SsoPreviewFragmentBinder

    fun plusSsoWebView(ex: SsoWebViewPresenterFactory): SsoWebViewFragmentBinder

    fun injectResetPassword(fragment: com.belrelor.android.app.login.reset_password.ResetPasswordFragment)
}
