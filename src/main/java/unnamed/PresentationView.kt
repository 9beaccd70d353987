package unnamed

/**
 * The slides screen as its presenter drives it: the slide image and its annotations, the
 * previous/next/catch-up controls and the navigation panel, the slide list, the menu title, and
 * notices of new items. The presenters' own names for some of these (showSlideImage,
 * setControlsVisible, an assigned presentation's openContent...) lead to the same methods.
 */
interface PresentationView {
    fun openFullScreen()
    fun setNextButtonEnabled(isEnabled: Boolean)
    fun setPreviousButtonEnabled(isEnabled: Boolean)
    fun highlightMenuItem(index: Int)
    /** [keySlideIndex] counts from 1 ("slide 3 of 10"). */
    fun showSlide(url: String, keySlideIndex: Int, totalSlideCount: Int)
    fun showNewTestItem(itemId: String)
    fun showNewClassroomItem(itemId: String)
    fun setMenuTitle(title: String)
    fun close()
    fun clearSlide()
    fun setCatchupButtonVisible(isVisible: Boolean)
    /** Opens the slide list; [showSlideList] announces it to accessibility services. */
    fun showSlideMenu(slides: List<SlideMenuItem>, currentIndex: Int, showSlideList: Boolean)
    fun hideSlideMenu(isAnnounce: Boolean)
    /** [delayHide]: the panel hides itself after a while. */
    fun setNavigationVisible(isVisible: Boolean, delayHide: Boolean)
    fun setThreadsButtonVisible(isVisible: Boolean)
    fun showAnnotations(annotationPage: AnnotationPage?)

    fun showSlideImage(url: String, keySlideIndex: Int, totalSlideCount: Int) = showSlide(url, keySlideIndex, totalSlideCount)
    fun showAnnotation(annotationPage: AnnotationPage?) = showAnnotations(annotationPage)
    fun setNextEnabled(isEnabled: Boolean) = setNextButtonEnabled(isEnabled)
    fun setPreviousEnabled(isEnabled: Boolean) = setPreviousButtonEnabled(isEnabled)
    /** Skipping ahead to the presented slide is what the catch-up button does. */
    fun setSkipEnabled(isEnabled: Boolean) = setCatchupButtonVisible(isEnabled)
    fun setControlsVisible(visible: Boolean, delayHide: Boolean) = setNavigationVisible(visible, delayHide)
    fun setCurrentSlideIndex(index: Int) = highlightMenuItem(index)
    /** The counter ("3 / 10") is shown as the slide list button's title. */
    fun setSlideCounter(counter: String) = setMenuTitle(counter)
    /** A tap on the windowed slide shows it full screen. */
    fun showSlideContent() = openFullScreen()
    /** The slide shows again once the slide list is closed. */
    fun setSlideVisible(isVisible: Boolean) {
        if (isVisible) hideSlideMenu(false)
    }

    // an assigned presentation's presenter's names (SlideViewContract)
    /** An exam that opened while the slides show: the screen offers to go to it. */
    fun openExam(itemId: String) = showNewTestItem(itemId)
    /** An item that is presented while the slides show: the screen offers to go to it. */
    fun openContent(itemId: String) = showNewClassroomItem(itemId)
    fun highlightAnnotation(annotationPage: AnnotationPage?) = showAnnotations(annotationPage)
    fun setSlideIndex(index: Int) = highlightMenuItem(index)
    /** The slide shows its own loader until its image arrives. */
    fun setLoading(isLoading: Boolean) {}
    var pageLabel: String
        get() = ""
        set(value) = setMenuTitle(value)
}

/** The slides screen, as an assigned presentation's presenter names it. */
typealias SlideViewContract = PresentationView
