/*
 * Drives a slide viewer for one presentation by feeding the slide, annotation and module-status
 * data to a SlideViewContract view. setPresentation must run before start, because presentationId
 * is lateinit and every manager call is keyed by it. start registers the listeners, subscribes to
 * content statuses and requests slides, animation URLs and annotations once. Each load callback
 * and each navigation event funnels into showCurrentSlide, which reads the shared
 * studentKeySlideIndex and pushes image, counters, navigation state and annotation highlight to
 * the view. stop removes the listeners, disposes the annotation manager and disposes the
 * subscription.
 */
package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.util.metrics.MetricEvent
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Presenter for the SlideView.
 * Tasks:
 * - Manage information flow from models -> views, launching sub-views
 * - View events: close
 */
internal class AssignedSlideViewPresenter
(
    private val view: SlideViewContract,
    private val keySlidesManager: PresentationTreeManager,
    private val studentKeySlideIndex: SettableValue<Int>,
    private val animationSlidesManager: AnimationSlidesManager,
    private val annotationManager: AnnotationManager,
    private val moduleStatusSource: ModuleItemStatusStore,
    private val metricManager: MetricManager,
    private val activationManager: HomeworkStatusTracker,
    features: FeatureSet,
    private val featureFlagService: FeatureFlagService,
    uiDispatcher: IoDispatcher
) : FeatureLauncher(features, uiDispatcher), SlidePresenterContract {
    // Only slide loads matter here; they re-render because showCurrentSlide returns without
    // touching the view while getSlides still yields null.
    private val slideListener: PresentationTreeManager.PresentationListener = object : PresentationTreeManager.PresentationListener {
        override fun onPresentationUpdated(presentations: Map<String, CourseTreeNode>) {
            // Not used
        }

        override fun onSlidesLoaded(presentationId: String, slides: List<SearchResult>) {
            showCurrentSlide()
        }

        override fun onError(throwable: Throwable) {
            // Not used
        }
    }

    // Arriving animation URLs trigger a re-render; errors are ignored.
    private val animationListener: AnimationSlidesManager.Listener =
        object : AnimationSlidesManager.Listener {
            override fun onUrlsLoaded(presentationId: String, urls: Map<String, List<String>>) {
                this@AssignedSlideViewPresenter.showCurrentSlide()
            }

            override fun onError(presentationId: String, throwable: Throwable) {
            }
        }

    // Re-rendering runs selectAnnotation again, so the newly loaded annotation data gets
    // highlighted.
    private val annotationListener: AnnotationManager.Listener = object : AnnotationManager.Listener {
        override fun onData(presentationId: String, annotationData: AnnotationData) {
            // Set Annotations and render.
            showCurrentSlide()
        }

        override fun onError(presentationId: String, throwable: Throwable) {
        }
    }

    private val moduleListener: ExpirationConfig.Listener = object : ExpirationConfig.Listener {
        override fun onItemsLoaded(items: Map<String, CourseDetails>, isForceRefresh: Boolean) {
            // The view closes when the presentation is absent from the loaded items or its status
            // is INACTIVE. The status is stored either way, falling back to UNKNOWN when the id is
            // missing.
            val details = items[presentationId]
            if (details != null) {
                if (details.status == ModuleItemStatus.INACTIVE) {
                    view.close()
                }
            } else {
                view.close()
            }
            moduleItemStatus = items[presentationId]?.status ?: ModuleItemStatus.UNKNOWN
        }

        override fun onError(throwable: Throwable) {
            // Ignore
        }
    }

    /**
     * Consumer for all content statuses
     */
    private val contentStatusCallback: Consumer<ContentStatus> = Consumer<ContentStatus>() {
        // Each emitted status opens a screen through handleContentStatus.
        handleContentStatus(
            this@AssignedSlideViewPresenter,
            it
        )
    }

    // Set only by setPresentation; reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var presentationId: String

    // Stays true after stop, so a later start does not request the data again. While false,
    // showCurrentSlide does nothing.
    private var slidesLoaded = false

    private var subscription: Disposable? = null
    private var moduleItemStatus: ModuleItemStatus? = null
    // Sentinel index: showCurrentSlide replaces it with 0 once a non-empty slide list exists.
    private val unsetSlideIndex = -2
    // EXAM items go to openExam and every other type goes to openContent, both by item id.
    private fun handleContentStatus(
        presenter: AssignedSlideViewPresenter,
        contentStatus: ContentStatus
    ) {
        if (contentStatus.contentItem.type === ContentItemType.EXAM) {
            presenter.view.openExam(contentStatus.contentItem.id)
        } else {
            presenter.view.openContent(contentStatus.contentItem.id)
        }
    }

    private fun initializeSlides() {
        // The flag is set before the loads are requested so that load callbacks reaching
        // showCurrentSlide are not skipped.
        slidesLoaded = true
        keySlidesManager.loadPresentation(presentationId, false)
        animationSlidesManager.fetchUrls(presentationId)
        annotationManager.loadAnnotations(presentationId)
    }

    /**
     * Calculates which annotation should be selected.
     * Should be called anytime a new slide is chosen or data changes.
     *
     * @param keySlide
     */
    private fun selectAnnotation(keySlide: SearchResult) {
        // Get the AnnotationData if it is available.
        val data = annotationManager.getAnnotationData(
            presentationId
        )
        // There is no break, so when several annotations match, the last one wins.
        var selectedAnnotation: AnnotationPage? = null
        val csmPresentations = featureFlagService.isEnabled(FeatureFlags.csmPresentations)
        if (data != null) {
            for (annotation in data.annotations) {
                // if legacy slide and has matching index or if hybrid slide and has matching slide id
                if ((annotation.index == studentKeySlideIndex.value && !csmPresentations) || (annotation.slideId != null && annotation.slideId == keySlide.slideId)) {
                    selectedAnnotation = annotation
                }
            }

            // The view is left untouched when no annotation data has loaded yet.
            view.highlightAnnotation(selectedAnnotation)
        }
    }

    override fun onChromeToggle(isVisible: Boolean) {
        super<SlidePresenterContract>.onChromeToggle(isVisible)
    }

    override fun onSlideSelected(slide: SlideMenuItem) {
        // Disabled entries and negative indices are ignored. A valid pick re-renders and brings
        // back the slide and its controls.
        if (slide.isEnabled && slide.index >= 0) {
            studentKeySlideIndex.setValue(slide.index)
            showCurrentSlide()
            view.setSlideVisible(true)
            view.setControlsVisible(true, true)
        }
    }

    fun showCurrentSlide() {
        if (!slidesLoaded) return

        val slides: List<SearchResult>? = keySlidesManager.getSlides(presentationId)

        // Example: with 5 slides and the index at -2, the index becomes 0 and slide "1 / 5" is
        // shown.
        if (slides != null && slides.isNotEmpty() && studentKeySlideIndex.value == unsetSlideIndex) {
            studentKeySlideIndex.setValue(0)
        }

        // Nothing is rendered for an index outside the list. For example, index 5 with 5 slides
        // returns here.
        if (slides == null || studentKeySlideIndex.value < 0 || slides.size <= studentKeySlideIndex.value) {
            return
        }

        val slide = slides[studentKeySlideIndex.value]

        // With the flag on, the URL at the slide's own index in imageUrls is used, then the first
        // URL, then an empty string. For example, index 2 against a one-element list picks that
        // single URL.
        val imageUrl = if (featureFlagService.isEnabled(FeatureFlags.csmPresentations)) {
            slide.imageUrls?.getOrNull(studentKeySlideIndex.value)
                ?: slide.imageUrls?.firstOrNull()
                ?: ""
        } else {
            slide.imageUrl
        }
        // The view receives a one-based slide number and the total count.
        view.showSlide(imageUrl, studentKeySlideIndex.value + 1, slides.size)

        // This is reported on every render, including re-renders caused by listener callbacks.
        metricManager.getEventReporter().reportPresentationViewed(presentationId)

        selectAnnotation(slide)

        // Example: index 0 of 3 enables Next and disables Previous, while index 2 of 3 does the
        // reverse.
        view.setNextEnabled(studentKeySlideIndex.value < slides.size - 1)
        view.setPreviousEnabled(studentKeySlideIndex.value > 0)
        view.setLoading(false)
        view.setSlideIndex(studentKeySlideIndex.value)
        // Slides are fetched again for the label: index 2 of 7 slides gives "3 / 7", and a null
        // list gives just "3".
        val currentSlides = keySlidesManager.getSlides(presentationId)
        if (currentSlides != null) {
            view.pageLabel = (studentKeySlideIndex.value + 1).toString() + " / " + currentSlides.size
        } else {
            view.pageLabel = (studentKeySlideIndex.value + 1).toString()
        }
    }

    override fun onPrevious() {
        // At index 0 nothing moves, but the controls are still shown.
        if (studentKeySlideIndex.value > 0) {
            studentKeySlideIndex.setValue(studentKeySlideIndex.value - 1)
            showCurrentSlide()
        }
        view.setControlsVisible(true, true)
    }

    override fun onPlaybackEnd() {
        // Do nothing.
    }

    override fun onClose() {
        view.close()
    }

    override fun showControls() {
        view.setControlsVisible(true, true)
    }

    override fun hideControls() {
        view.setControlsVisible(false, false)
    }

    // This must run before start. The initial index may be the -2 sentinel, which the first render
    // turns into 0.
    override fun setPresentation(presentationId: String, studentKeySlideIndex: Int) {
        this.presentationId = presentationId
        this.studentKeySlideIndex.setValue(studentKeySlideIndex)
    }

    override fun start() {
        super.start()
        // Listeners are added before initializeSlides so that load callbacks are received. The
        // final showCurrentSlide renders whatever the managers already hold.
        keySlidesManager.addListener(slideListener)
        animationSlidesManager.addListener(animationListener)
        annotationManager.addListener(annotationListener)
        moduleStatusSource.addListener(moduleListener)
        subscription = activationManager.observeItems().subscribe(contentStatusCallback)

        if (!slidesLoaded) {
            initializeSlides()
        }
        showCurrentSlide()
    }

    override fun stop() {
        super.stop()
        // The slidesLoaded flag is not reset here, so restarting relies on the managers still
        // holding their data.
        keySlidesManager.removeListener(slideListener)
        animationSlidesManager.removeListener(animationListener)
        annotationManager.removeListener(annotationListener)
        annotationManager.dispose()
        moduleStatusSource.removeListener(moduleListener)
        DisposableUtils.dispose(subscription)
    }

    override fun onNext() {
        val slides = keySlidesManager.getSlides(presentationId)

        // The index advances only when the slides are known and the current slide is not the last
        // one. The controls are shown either way.
        if (slides != null && studentKeySlideIndex.value < slides.size - 1) {
            studentKeySlideIndex.setValue(studentKeySlideIndex.value + 1)
            showCurrentSlide()
        }
        view.setControlsVisible(true, true)
    }

    override fun onImageLoadFailed(imageUri: String, throwable: Throwable) {
        // The failing image URI is attached as the image_url attribute.
        metricManager.getMetricReporter().reportContentAction(
            presentationId,
            MetricEvent.SlideViewFail,
            mutableMapOf("image_url" to imageUri),
            throwable
        )
    }

    override fun onVisibilityChanged(isCurrentlyVisible: Boolean) {
        // Becoming visible restores the slide and its controls. Becoming hidden opens the slide
        // menu instead, and only when the slides are loaded.
        if (isCurrentlyVisible) {
            view.setSlideVisible(true)
            view.setControlsVisible(true, true)
        } else {
            val slides = keySlidesManager.getSlides(presentationId)
            if (slides != null) {
                val slideItems: MutableList<SlideMenuItem> = ArrayList()
                for (i in slides.indices) {
                    val slide = slides[i]
                    // A blank title falls back to the one-based position, so a blank third slide
                    // is labelled "Slide 3". The current slide is flagged as selected.
                    val title = if (!slide.title.isBlank()) slide.title else "Slide " + (i + 1)
                    slideItems.add(
                        SlideMenuItem(
                            title,
                            i,
                            true,
                            i == studentKeySlideIndex.value
                        )
                    )
                }

                view.showSlideMenu(
                    slideItems,
                    studentKeySlideIndex.value,
                    true
                )

                // The controls stay visible, but the second flag is false while the menu is open.
                view.setControlsVisible(
                    true,
                    false
                )
            }
        }
    }

    // Reports the success counterpart of the SlideViewFail metric.
    override fun onSlideViewed() {
        metricManager.getMetricReporter().reportContentAction(
            presentationId,
            MetricEvent.SlideViewSuccess
        )
    }
}
