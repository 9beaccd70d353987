package unnamed

/** The SSO preview screen, as its presenter drives it: the school's name, then on to its sign-in page. */
interface SsoPreviewView {
    fun showUniversityName(universityName: String)

    fun navigateToWebView()
}
