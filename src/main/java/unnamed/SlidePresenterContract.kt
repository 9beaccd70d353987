package unnamed

/**
 * What the slides screen asks of its presenter. The presenter's own operations come first; the
 * screen's names for its buttons and events (onNextClicked, onSlideLoaded...) lead to them.
 */
interface SlidePresenterContract {
    fun start()
    fun stop()
    fun setFullScreen(isFullScreen: Boolean)
    /** A slide picked in the slide list; only slides up to the presented one can be picked. */
    fun onSlideClicked(item: SlideMenuItem)
    fun onPreviousSlide()
    fun onNextSlide()
    fun onClose()
    /** A tap on the slide: full screen shows the controls, windowed opens full screen. */
    fun onScreenShown()
    fun onHide()
    /** Catches up to the presented slide. */
    fun onRestartPresentation()
    fun onImageLoadFailed(imageUri: String, throwable: Throwable)
    /** [isCurrentlyVisible]: whether the slide list is open now (it closes), else it opens. */
    fun onVisibilityChanged(isCurrentlyVisible: Boolean)
    fun onSlideViewed()

    /** Opens an assigned presentation at a slide; a presenter that follows the class ignores it. */
    fun loadAssignedPresentation(presentationId: String, initialSlideIndex: Int) {}

    fun initialize(isFullScreen: Boolean) = setFullScreen(isFullScreen)
    fun onSlideMenuItemClicked(item: SlideMenuItem) = onSlideClicked(item)
    fun onSlideClicked() = onScreenShown()
    fun onPreviousClicked() = onPreviousSlide()
    fun onNextClicked() = onNextSlide()
    fun onCloseClicked() = onClose()
    fun onCatchupClicked() = onRestartPresentation()
    fun onMenuClicked(isMenuVisible: Boolean) = onVisibilityChanged(isMenuVisible)
    fun onNavPanelTimeout() = onHide()
    fun onSlideLoadFailed(url: String, cause: Throwable) = onImageLoadFailed(url, cause)
    fun onSlideLoaded() = onSlideViewed()
}
