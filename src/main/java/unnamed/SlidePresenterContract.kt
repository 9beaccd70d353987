package unnamed

/**
 * What the slides screen asks of its presenter. The presenter's own operations come first; the
 * screen's names for its buttons and events (onNextClicked, onSlideLoaded...) lead to them. The
 * class's presenter ([SlideViewPresenter]) and an assigned presentation's ([AssignedSlideViewPresenter])
 * name some operations differently: each writes its own name, and the class presenter's names lead
 * to the assigned presenter's.
 */
interface SlidePresenterContract {
    fun start()
    fun stop()
    fun onClose()
    fun onImageLoadFailed(imageUri: String, throwable: Throwable)
    /** [isCurrentlyVisible]: whether the slide list is open now (it closes), else it opens. */
    fun onVisibilityChanged(isCurrentlyVisible: Boolean)
    fun onSlideViewed()

    // the assigned presenter's names
    fun onChromeToggle(isVisible: Boolean) {}
    /** A slide picked in the slide list. */
    fun onSlideSelected(slide: SlideMenuItem) {}
    fun onPrevious() {}
    fun onNext() {}
    /** Catching up to the presented slide: an assigned presentation has none. */
    fun onPlaybackEnd() {}
    fun showControls() {}
    fun hideControls() {}
    fun setPresentation(presentationId: String, studentKeySlideIndex: Int) {}

    // the class presenter's names
    fun setFullScreen(isFullScreen: Boolean) = onChromeToggle(isFullScreen)
    /** Only slides up to the presented one can be picked. */
    fun onSlideClicked(item: SlideMenuItem) = onSlideSelected(item)
    fun onPreviousSlide() = onPrevious()
    /** Steps one slide on, up to the presented one. */
    fun onRestartPresentation() = onNext()
    /** Catches up to the presented slide. */
    fun onNextSlide() = onPlaybackEnd()
    /** A tap on the slide: full screen shows the controls, windowed opens full screen. */
    fun onScreenShown() = showControls()
    fun onHide() = hideControls()

    /** Opens an assigned presentation at a slide; a presenter that follows the class ignores it. */
    fun loadAssignedPresentation(presentationId: String, initialSlideIndex: Int) = setPresentation(presentationId, initialSlideIndex)

    fun initialize(isFullScreen: Boolean) = setFullScreen(isFullScreen)
    fun onSlideMenuItemClicked(item: SlideMenuItem) = onSlideClicked(item)
    fun onSlideClicked() = onScreenShown()
    fun onPreviousClicked() = onPreviousSlide()
    fun onNextClicked() = onRestartPresentation()
    fun onCatchupClicked() = onNextSlide()
    fun onCloseClicked() = onClose()
    fun onMenuClicked(isMenuVisible: Boolean) = onVisibilityChanged(isMenuVisible)
    fun onNavPanelTimeout() = onHide()
    fun onSlideLoadFailed(url: String, cause: Throwable) = onImageLoadFailed(url, cause)
    fun onSlideLoaded() = onSlideViewed()
}
