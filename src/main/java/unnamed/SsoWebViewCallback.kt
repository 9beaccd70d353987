package unnamed

import com.belrelor.android.app.login.sso.SsoWebViewFragment

/**
 * Callback that receives an [SsoWebViewFragment].
 */
interface SsoWebViewCallback {
  /**
   * Receives a non-null fragment when the web view is ready.
   */
  fun onWebViewReady(
    fragment: SsoWebViewFragment
  )
}
