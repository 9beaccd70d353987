/*
 * Drives a slide view from whichever presentation is currently active. start registers listeners
 * on the index, key slide, animation, annotation and module status sources and subscribes to
 * activation changes. The load callbacks ignore their payloads and re-read the current activation
 * through handleActivationEvent. That method opens a newly activated presentation by starting its
 * loads and then redraws through updateSlideView, which merges slides, animation URLs, annotations
 * and the current index. currentPresentationId is the shared state most handlers check first, and
 * stop undoes start.
 */
package unnamed

import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.slides.active_presentation_manager.ActivationType
import com.belrelor.android.app.util.metrics.MetricEvent
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class SlideViewPresenter(
    private val view: PresentationView,
    private val presentationIndexManager: PresentationIndexManager, // contains current slide index, & presented keyslide/animationSlides indices
    private val keySlidesManager: PresentationTreeManager,
    private val animationSlidesManager: AnimationSlidesManager,
    private val annotationManager: AnnotationManager,
    private val moduleStatusSource: ModuleItemStatusStore,
    private val metricManager: MetricManager,
    private val activePresentationManager: ActivePresentationTracker,
    private val featureFlagService: FeatureFlagService,
    features: FeatureGroup,
    uiDispatcher: IoDispatcher
) : FeatureLauncher(features, uiDispatcher), SlidePresenterContract {
    /**
     * Null means no presentation is open; most handlers then return without doing anything.
     */
    private var currentPresentationId: String? = null
    private var presentationSubscription: Disposable? = null
    private var moduleStatus: ModuleItemStatus? = null
    /**
     * Decides whether module status updates may close the view and whether onScreenShown shows the
     * controls or the slide content.
     */
    private var fullScreen = false

    /**
     * Each activation change from the subscription made in start goes straight to
     * handleActivationEvent.
     */
    private val activationObserver = Consumer<ActivePresentationChange> {
        handleActivationEvent(it)
    }

    private val presentationIndexListener = object : PresentationIndexListener {
        override fun onPresentationIndexChanged(
            presentationId: String,
            studentKeySlideIndex: Int,
            presentationIndex: PresentationIndex
        ) {
            // The index values passed in are not used; the activation is re-read instead, so an
            // unchanged activation only redraws the slide view.
            handleActivationEvent(activePresentationManager.getCurrentActivation())
        }
    }

    private val keySlidesListener = object : PresentationTreeManager.PresentationListener {
        override fun onPresentationUpdated(presentations: Map<String, CourseTreeNode>) {

        }

        override fun onSlidesLoaded(presentationId: String, slides: List<SearchResult>) {
            // Slides arriving for any presentation trigger the same re-read, so the view redraws
            // once the open presentation's slides are available.
            handleActivationEvent(activePresentationManager.getCurrentActivation())
        }

        override fun onError(throwable: Throwable) {

        }
    }

    private val animationListener = object : AnimationSlidesManager.Listener {
        override fun onError(presentationId: String, throwable: Throwable) {

        }

        override fun onUrlsLoaded(presentationId: String, urls: Map<String, List<String>>) {
            handleActivationEvent(activePresentationManager.getCurrentActivation())
        }
    }

    private val annotationListener = object : AnnotationManager.Listener {
        override fun onData(presentationId: String, annotationData: AnnotationData) {
            handleActivationEvent(activePresentationManager.getCurrentActivation())
        }

        override fun onError(presentationId: String, throwable: Throwable) {

        }
    }


    private val moduleStatusListener = object : ExpirationConfig.Listener {

        override fun onError(throwable: Throwable) {
            // Nothing to do here.
        }

        override fun onItemsLoaded(items: Map<String, CourseDetails>, isForceRefresh: Boolean) {
            // In full screen the view also closes when no presentation is open, because the null
            // chain then falls through to the elvis branch. The inner let yields Unit, so an item
            // that is present and active never reaches it.
            if (fullScreen) {
                currentPresentationId?.let { items[it] }?.let { presentation ->
                    if (presentation.status == ModuleItemStatus.INACTIVE) {
                        // In full-screen, close the view when the presentation item is missing or inactive.
                        view.close()
                    }
                } ?: view.close()
            }
            // With currentPresentationId null, or an id absent from items, moduleStatus becomes
            // UNKNOWN.
            moduleStatus = currentPresentationId?.let { items[it] }?.status ?: ModuleItemStatus.UNKNOWN
        }
    }

    /**
     * The id is stored before any load starts, so callbacks from these loads redraw this
     * presentation. Animation URLs are fetched only with csmPresentations off, because with it on
     * updateSlideView uses each key slide's own imageUrls. The index manager needs the id before
     * it fetches the index.
     */
    private fun openPresentation(presentationId: String) {
        currentPresentationId = presentationId
        keySlidesManager.loadPresentation(presentationId, false)
        if (!featureFlagService.isEnabled(FeatureFlags.csmPresentations)) {
            animationSlidesManager.fetchUrls(presentationId)
        }
        annotationManager.loadAnnotations(presentationId)
        presentationIndexManager.setPresentationId(presentationId)
        presentationIndexManager.fetchPresentationIndex()
    }

    override fun setFullScreen(isFullScreen: Boolean) {
        fullScreen = isFullScreen
    }

    override fun onSlideClicked(item: SlideMenuItem) {
        val presentationId = currentPresentationId ?: return

        // Disabled menu items, which are those past the presented key slide as built in
        // onVisibilityChanged, do nothing.
        if (item.isEnabled) {
            presentationIndexManager.setKeySlideIndex(item.index)
            view.run {
                setSlideVisible(true)
                setControlsVisible(true, true)
            }
        }
    }

    override fun onPreviousSlide() {
        val presentationId = currentPresentationId ?: return
        presentationIndexManager.previousSlide()
        view.setControlsVisible(visible = true, delayHide = true)
    }

    fun handleActivationEvent(event: ActivePresentationChange?) {
        // A null activation is ignored, and types other than Activated and Deactivated change
        // nothing.
        event ?: return
        if (event.type == ActivationType.Activated) {
            // Re-activating the open presentation skips reloading and only redraws.
            if (event.id != currentPresentationId) {
                openPresentation(event.id)
            }
            updateSlideView()
        } else if (event.type == ActivationType.Deactivated) {
            // Clearing the id makes later callbacks and user actions return early until the next
            // activation.
            currentPresentationId = null
            view.clearSlide()
        }
    }

    override fun onNextSlide() {
        val presentationId = currentPresentationId ?: return
        presentationIndexManager.skipToCurrentSlide()
        view.setControlsVisible(visible = true, delayHide = true)
    }

    fun updateSlideView() {
        // The viewed key slide index must fall inside the loaded slides; with 5 slides, an index
        // of 5 or -1 returns before anything is drawn.
        val presentationId = currentPresentationId ?: return
        val keySlideIndex = presentationIndexManager.getKeySlideIndex().value
        val searchResult = keySlidesManager.getSlides(presentationId) ?: return
        if (keySlideIndex < 0 || searchResult.size <= keySlideIndex) {
            return
        }
        val keySlide = searchResult[keySlideIndex]

        val animationUrls = animationSlidesManager.getUrls(presentationId)
        val animationSlideUrls = animationUrls?.get(keySlide.pageId.toString())
        // The current index holds the presented key slide and animation frame, which may be ahead
        // of the key slide being viewed.
        val slideIndex = presentationIndexManager.getCurrentIndex() ?: return

        var urlToDisplay: String? = null
        // If there is a keySlide for which multiple animationSlides exist show that instead of the keySlide
        val shouldUseKeySlides = featureFlagService.isEnabled(FeatureFlags.csmPresentations)
        // With csmPresentations on and imageUrls of size 3, animationSlideIndex 1 shows
        // imageUrls[1]; a null imageUrls counts as size -1, so that branch is skipped. Otherwise
        // an animation frame is shown only on the presented key slide. A static image is shown on
        // earlier slides or when no frame applies. No new image is chosen when viewing ahead of
        // the presented slide.
        if (shouldUseKeySlides &&
            slideIndex.animationSlideIndex < (keySlide.imageUrls?.size ?: -1)) {
            urlToDisplay = keySlide.imageUrls?.get(slideIndex.animationSlideIndex)
        } else if (keySlideIndex == slideIndex.keySlideIndex &&
            animationSlideUrls?.isNotEmpty() == true &&
            (slideIndex.animationSlideIndex < animationSlideUrls.size)) {

            urlToDisplay = animationSlideUrls[slideIndex.animationSlideIndex]
        } else if (keySlideIndex <= slideIndex.keySlideIndex) {
            urlToDisplay = keySlide.imageUrl

        }
        urlToDisplay
                ?.let {
                    // Slide numbers are 1-based, so index 2 of 10 slides is shown as slide 3 of
                    // 10; the shown metric is recorded only when an image was chosen.
                    view.showSlideImage(it, keySlideIndex + 1, searchResult.size)
                    metricManager.tracker.recordSlideShown(presentationId = presentationId)
                }


        // get the annotations for the current keyslide
        val annotationData = annotationManager.getAnnotationData(presentationId)
        if (annotationData != null) {
            // The last match wins. With the flag off an annotation matches by index or slide id,
            // with it on only by slide id, and no match passes null to the view.
            val annotation = annotationData.annotations.findLast {
                (it.index == keySlideIndex && !shouldUseKeySlides) || it.slideId == keySlide.slideId
            }

            view.showAnnotation(annotation)
        }

        // Next and skip are enabled only while viewing a key slide behind the presented one, for
        // example viewing 2 with 4 presented; previous is disabled on the first slide.
        view.setNextEnabled(keySlideIndex < slideIndex.keySlideIndex)
        view.setPreviousEnabled(keySlideIndex > 0)
        view.setSkipEnabled(keySlideIndex < slideIndex.keySlideIndex)
        view.setCurrentSlideIndex(presentationIndexManager.getKeySlideIndex().value)
        // Set the slide counter to be (N slide number / total slides)
        keySlidesManager.getSlides(presentationId)
            ?.let { slides -> view.setSlideCounter("${keySlideIndex + 1} / ${slides.size}") }
            ?: run { view.setSlideCounter((keySlideIndex + 1).toString()) }
    }

    override fun onClose() {
        view.close()
    }

    override fun onScreenShown() {
        currentPresentationId ?: return // Short-circuit if no presentation open.
        if (fullScreen) {
            view.setControlsVisible(visible = true, delayHide = true)
        } else {
            view.showSlideContent()
        }
    }

    override fun onHide() {
        view.setControlsVisible(visible = false, delayHide = false)
    }

    override fun onRestartPresentation() {
        val id = currentPresentationId ?: return
        // Asks the index manager for its next slide and shows the controls; the id only serves to
        // require an open presentation.
        presentationIndexManager.nextSlide()
        view.setControlsVisible(visible = true, delayHide = true)
    }

    override fun onImageLoadFailed(imageUri: String, throwable: Throwable) {
        val presentationId = currentPresentationId ?: return
        // The failing image URL is sent as the image_url property together with the error.
        metricManager.reporter.reportContentAction(
            presentationId = presentationId,
            event = MetricEvent.SlideViewFail,
            properties = mutableMapOf("image_url" to imageUri),
            error = throwable
        )
    }

    override fun onVisibilityChanged(isCurrentlyVisible: Boolean) {
        currentPresentationId ?: return // short circuit early if no presentation open

        // Becoming visible shows the slide and controls; becoming hidden instead builds and shows
        // the slide menu.
        if (isCurrentlyVisible) {
            view.setSlideVisible(true)
            view.setControlsVisible(visible = true, delayHide = true)
        } else {
            val slideIndex = presentationIndexManager.getCurrentIndex() ?: return
            val presentationId = currentPresentationId ?: return
            val keySlideResults = keySlidesManager.getSlides(presentationId) ?: return
            val slideMenuItems = mutableListOf<SlideMenuItem>()
            // Blank titles fall back to a 1-based label, so an untitled first slide becomes "Slide
            // 1". Items up to the presented key slide are enabled; with key slide 2 presented,
            // items 0 to 2 are enabled.
            keySlideResults.forEachIndexed { index, item ->
                val slideTitle = if (item.title.isNotBlank()) item.title else "Slide ${index + 1}"
                slideMenuItems.add(SlideMenuItem(
                    title = slideTitle,
                    index = index,
                    isEnabled = index <= slideIndex.keySlideIndex,
                    isCurrentIndex = index == presentationIndexManager.getKeySlideIndex().value
                ))
            }
            view.showSlideMenu(
                slides = slideMenuItems,
                currentIndex = presentationIndexManager.getKeySlideIndex().value,
                showSlideList = true
            )
            view.setControlsVisible(visible = true, delayHide = false)
        }
    }

    override fun onSlideViewed() {
        val id = currentPresentationId ?: return
        metricManager.reporter.reportContentAction(
            presentationId = id,
            event = MetricEvent.SlideViewSuccess
        )
    }

    override fun start() {
        super.start()
        presentationIndexManager.addListener(presentationIndexListener)
        keySlidesManager.addListener(keySlidesListener)
        animationSlidesManager.addListener(animationListener)
        annotationManager.addListener(annotationListener)
        moduleStatusSource.addListener(moduleStatusListener)
        presentationSubscription = activePresentationManager
            .observeActivations()
            .subscribe(activationObserver)

        // Handling the current activation right away opens a presentation that was already active
        // before the subscription existed.
        handleActivationEvent(activePresentationManager.getCurrentActivation())
    }

    override fun stop() {
        // Undoes start in the same order, and also disposes the annotation manager rather than
        // only detaching from it.
        super.stop()
        presentationIndexManager.removeListener(presentationIndexListener)
        keySlidesManager.removeListener(keySlidesListener)
        animationSlidesManager.removeListener(animationListener)
        annotationManager.removeListener(annotationListener)
        annotationManager.dispose()
        moduleStatusSource.removeListener(moduleStatusListener)
        DisposableUtils.dispose(presentationSubscription)
    }
}
