/*
 * Tracks two slide positions for one presentation: the live position the course reports
 * (currentIndex, a key slide plus an animation step) and the slide the viewer is on
 * (keySlideIndex). Live positions come from course file load results and Houdini slide animation
 * events. Both are filtered to the id given to setPresentationId and go through updatePosition,
 * which decides whether the viewer follows. nextSlide, previousSlide and skipToCurrentSlide keep
 * the viewer between 0 and the live slide, and each accepted change is pushed to registered
 * listeners. A reconnect re-requests the presentation file, and deactivation clears both
 * positions.
 */
package unnamed

import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.houdini.model.json.HoudiniEvent
import com.belrelor.android.app.houdini.model.json.HoudiniEventType
import com.belrelor.android.app.houdini.model.json.HoudiniSlideAnimationChange
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.slides.active_presentation_manager.ActivationType
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PresentationIndexManager(
    private val courseSessionManager: CourseSessionController,
    private val courseFilesManager: CourseFilesManagerImpl,
    houdiniManager: HoudiniManager,
    connectivityMonitor: ConnectionStateMonitor,
    activePresentationManager: ActivePresentationTracker,
    private val featureFlags: FeatureFlagService,
    private val presentationManager: PresentationTreeManager,
    uiDispatcher: IoDispatcher,
    private val crashlytics: FirebaseCrashlytics,
    private val courseCoroutineScope: CoroutineScope
) {

    /**
     * Set only by setPresentationId; other reads check isInitialized, except
     * fetchPresentationIndex.
     */
    private lateinit var presentationId: String
    /**
     * True when the viewer's slide matched the live slide at the last notification; updatePosition
     * uses it to decide whether the viewer follows the live slide forward.
     */
    private var slideAligned = false

    /**
     * Disposable for activePresentationManager subscription
     */
    private var presentationSubscription: Disposable? = null
    /**
     * Latest live position; null before the first update, after deactivation, or after switching
     * presentation.
     */
    private var currentIndex: PresentationIndex? = null
    /**
     * Insertion-ordered; adding the same listener twice keeps one entry.
     */
    private val listeners: MutableSet<PresentationIndexListener> = LinkedHashSet()
    /**
     * -1 means the viewer has no slide yet, which also suppresses notifications.
     */
    private val keySlideIndex: MutableStateFlow<Int> = MutableStateFlow(-1)

    private val houdiniListener = HoudiniEventHandler<HoudiniEvent> { event -> onHoudiniEvent(event) }
    private var connectivitySubscription: Disposable? = null

    private val activeObserver = object : NoOpSubscriber<ActivePresentationChange>() {
        override fun onNext(presentationChange: ActivePresentationChange) {
            // Resetting both lets the next live update set the viewer's slide unconditionally.
            if (presentationChange.type == ActivationType.Deactivated) {
                keySlideIndex.value = -1
                currentIndex = null
            }
        }

        // Kept so dispose() can end the activation subscription.
        override fun onSubscribe(d: Disposable) {
            presentationSubscription = d
        }
    }

    init {
        houdiniManager.subscribe(HoudiniEventType.SLIDE_ANIMATION_CHANGE, houdiniListener)

        courseCoroutineScope.launch {
            // collectLatest cancels the handling of an older state if a new one arrives while that
            // handling is still suspended.
            courseFilesManager.state.collectLatest { fileLoadState ->
                when (fileLoadState) {
                    is FileLoadState.Success -> {
                        // Without the flag, the course file index minus one is the slide, so index
                        // 3 gives slide 2; with it, the slide is looked up by slide id in the
                        // presentation tree.
                        if (!featureFlags.isEnabled(FeatureFlags.csmPresentations)) {
                            if (::presentationId.isInitialized && fileLoadState.fileId == presentationId) {
                                // NOTE: subtract one from course file index
                                updatePosition(fileLoadState.courseFileIndex - 1, fileLoadState.slideOrFileIndex)
                            }
                        } else {
                            if (::presentationId.isInitialized && fileLoadState.fileId == presentationId) {
                                val currentSlideIndex = presentationManager.getSlideIndex(presentationId, fileLoadState.slideId)
                                updatePosition(currentSlideIndex, fileLoadState.slideOrFileIndex)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        // The coroutine job is wrapped in a Disposable so dispose() can cancel it like the
        // activation subscription.
        connectivitySubscription = courseCoroutineScope.launch(uiDispatcher) { connectivityMonitor.connectedFlow
            .collect(::onConnectionChanged) }
            .let { job -> io.reactivex.disposables.Disposables.fromRunnable { job.cancel() } }

        activePresentationManager.observeActivations().subscribe(activeObserver)
    }

    private fun onHoudiniEvent(event: HoudiniEvent) {
        // Events for other presentations, or events that arrive before an id is set, are dropped.
        if (event is HoudiniSlideAnimationChange && ::presentationId.isInitialized && presentationId == event.payload?.itemId) {
            if (featureFlags.isEnabled(FeatureFlags.csmPresentations)) {
                courseCoroutineScope.launch {
                    val currentSlideIndex = presentationManager.getSlideIndex(
                        presentationId,
                        event.payload?.slideContentId
                    )
                    updatePosition(currentSlideIndex, event.payload?.currentAnimationIndex ?: 0)
                }
            } else {
                // pageIndex 3 maps to slide 2, and a missing pageIndex maps to slide 0; a missing
                // animation index counts as 0.
                updatePosition((event.payload?.pageIndex ?: 1) - 1, event.payload?.currentAnimationIndex ?: 0)
            }
        }
    }

    private fun onConnectionChanged(connected: Boolean) {
        if (connected && ::presentationId.isInitialized) {
            // The re-requested file arrives as a Success state and reaches updatePosition through
            // the collector in init.
            fetchPresentationIndex()
        }
    }

    private fun notifyListeners() {
        if (keySlideIndex.value < 0) {
            return
        }

        currentIndex?.let {
            for (listener in listeners) {
                // Assigned inside the loop, so slideAligned only changes when at least one
                // listener is registered.
                slideAligned = keySlideIndex.value == it.keySlideIndex
                listener.onIndexChanged(presentationId, keySlideIndex.value, it)
            }
        }
    }

    private fun updatePosition(slideIndex: Int, currentAnimationIndex: Int) {
        // Negative values, such as the -1 from a pageIndex of 0, are ignored, as are updates that
        // repeat the current slide and animation step.
        if (slideIndex >= 0 && currentAnimationIndex >= 0) {
            if (currentIndex?.keySlideIndex != slideIndex ||
                currentIndex?.animationSlideIndex != currentAnimationIndex) {
                // The previous slide and step are kept so the check below can tell whether the
                // live slide moved forward.
                currentIndex = PresentationIndex(
                    slideIndex,
                    currentAnimationIndex,
                    currentIndex?.keySlideIndex,
                    currentIndex?.animationSlideIndex
                )

                // Example: viewer and live both on 4, live moves to 5; slideAligned is true and 4
                // < 5, so the viewer follows to 5. Had the viewer gone back to 2, slideAligned
                // would be false and they would stay on 2.
                val temporarilyAhead = slideAligned && currentIndex!!.prevKeySlideIndex != null && currentIndex!!.prevKeySlideIndex!! < currentIndex!!.keySlideIndex
                // Viewer on 6 and live back to 3 pulls the viewer back to 3.
                val isBehind = currentIndex!!.keySlideIndex < keySlideIndex.value

                if (keySlideIndex.value == -1 || temporarilyAhead || isBehind) {
                    keySlideIndex.value = currentIndex!!.keySlideIndex
                }
                // Listeners are notified even when only the animation step changed and
                // keySlideIndex stayed the same.
                notifyListeners()
            }
        }
    }

    fun removeListener(listener: PresentationIndexListener) {
        listeners.remove(listener)
    }

    fun addListener(listener: PresentationIndexListener) {
        listeners.add(listener)
    }

    /**
     * Only the connectivity job and the activation subscription are released here; the Houdini
     * listener and the file-state collector are left as they are.
     */
    fun dispose() {
        DisposableUtils.dispose(connectivitySubscription)
        DisposableUtils.dispose(presentationSubscription)
    }

    /**
     * Requests the presentation file for the current course session.
     */
    fun fetchPresentationIndex() {
        // With no session the request is skipped and the missing session is reported to
        // Crashlytics instead.
        courseSessionManager.session?.let{
            courseFilesManager.requestFile(
                it.courseId, presentationId, true)
        } ?: run {
            crashlytics.recordException(IllegalStateException("course session is null during PresentationIndexManager.fetch()"))
        }
    }

    fun getCurrentIndex() = currentIndex

    /**
     * Exposed read-only, so callers can observe it but cannot set it.
     */
    fun getKeySlideIndex(): StateFlow<Int> = keySlideIndex

    /**
     * Must be called before fetchPresentationIndex, which reads presentationId without a check.
     */
    fun setPresentationId(presentationId: String) {
        // Switching presentation drops the live position, while keySlideIndex keeps its value.
        if (this::presentationId.isInitialized && this.presentationId != presentationId) {
            //invalidate current index from loading another presentation
            currentIndex = null
        }

        this.presentationId = presentationId
    }

    fun setKeySlideIndex(index: Int) {
        // Negative values are ignored; no upper limit against the live slide is applied here.
        if (index < 0) return

        keySlideIndex.value = index

        notifyListeners()
    }

    fun nextSlide() {
        if (currentIndex != null) {
            // The viewer can step forward only up to the live slide.
            if (keySlideIndex.value < currentIndex!!.keySlideIndex) {
                keySlideIndex.value = keySlideIndex.value + 1
                notifyListeners()
            }
        }
    }

    fun previousSlide() {
        // Stops at slide 0.
        if (keySlideIndex.value > 0) {
            keySlideIndex.value = keySlideIndex.value - 1
            notifyListeners()
        }
    }

    fun skipToCurrentSlide() {
        currentIndex?.let {
            // Only jumps forward; a viewer already at or past the live slide stays put.
            if (keySlideIndex.value < it.keySlideIndex) {
                keySlideIndex.value = it.keySlideIndex
                notifyListeners()
            }
        }
    }
}
