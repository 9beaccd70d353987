package unnamed

/** What the SSO preview screen asks of its presenter. */
interface SsoPreviewPresenter {
    fun start()

    fun onContinueClicked()
}
