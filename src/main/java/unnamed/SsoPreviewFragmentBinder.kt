package unnamed

import com.belrelor.android.app.login.sso.SsoPreviewFragment

/** Sets the SSO preview screen's fields from the object graph. */
interface SsoPreviewFragmentBinder {
    fun inject(fragment: SsoPreviewFragment)
}
