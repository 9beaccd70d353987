package unnamed

import com.belrelor.android.app.login.sso.SsoPreviewFragment

/**
 * Callback that receives an [SsoPreviewFragment].
 */
interface SsoPreviewListener {
    /**
     * Receives the fragment itself, so the listener can act on it directly.
     */
    fun onPreview(fragment: SsoPreviewFragment)
}
