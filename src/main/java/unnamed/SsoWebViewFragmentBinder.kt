package unnamed

import com.belrelor.android.app.login.sso.SsoWebViewFragment

/** Sets the SSO sign-in page's fields from the object graph. */
interface SsoWebViewFragmentBinder {
    fun inject(fragment: SsoWebViewFragment)
}
