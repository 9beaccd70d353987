/*
 * Builds the objects for active presentation and slide handling: event subjects for activation and
 * slide changes, an activation state flow with a fixed starting value, and an
 * ActiveSlideStateManager put together from collaborators the caller passes in.
 */
package unnamed

import io.reactivex.Scheduler
import kotlinx.coroutines.flow.MutableStateFlow
import com.belrelor.android.app.slides.active_presentation_manager.ActivationType

class PresentationModule {

    fun createActivationSubject(): EventSubject<ActivePresentationChange> = EventSubject.create()

    /**
     * Each call makes a new flow whose first value is Deactivated with an empty string and null.
     */
    fun createActivationState(): MutableStateFlow<ActivePresentationChange> =
        MutableStateFlow(ActivePresentationChange(ActivationType.Deactivated, "", null))

    fun createPresentationController(
        presentationIndexManager: PresentationIndexManager,
        presentationManager: PresentationTreeManager,
        animationSlidesManager: AnimationSlidesManager,
        annotationManager: AnnotationManager,
        activePresentationManager: ActivePresentationTracker,
        featureFlagService: FeatureFlagService,
        subject: EventSubject<ActiveSlideChange>,
        uiScheduler: Scheduler
    ): ActiveSlideStateManager {
        // Arguments go in by position, so their order must match the ActiveSlideStateManager
        // constructor.
        return ActiveSlideStateManager(
            presentationIndexManager,
            presentationManager,
            animationSlidesManager,
            annotationManager,
            activePresentationManager,
            featureFlagService,
            subject,
            uiScheduler
        )
    }

    fun createSlideSubject(): EventSubject<ActiveSlideChange> =
        EventSubject.create()

    companion object
}
