package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.slides.active_presentation_manager.ActivationType
import io.reactivex.Observable
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Tracks which presentation is currently active and publishes its activation changes.
 *
 * @property moduleStatusSource Source of the module item statuses.
 * @property computationScheduler - Scheduler for consuming observables.
 * @property uiScheduler - Scheduler for publishing observables.
 * @property activePresentationFlow - Flow that receives every published activation change.
 */
open class ActivePresentationTracker(
    private val moduleStatusSource: ExpirationConfig,
    private val treeFlow: MutableStateFlow<TreeState?>,
    presentationManager: PresentationTreeManager,
    private val subject: SignInStateSubject<ActivePresentationChange>,
    private val computationScheduler: EventBuffer,
    private val uiScheduler: EventBuffer,
    private val activePresentationFlow: MutableStateFlow<ActivePresentationChange>,
) {
    /**
     * Id of the last presentation published as Activated, or null when none is active. It decides
     * whether a Deactivated change is owed for the old id.
     */
    private var currentPresentationId: String? = null

    /**
     * Every module item change triggers a resync. Errors are ignored, so the last published state
     * stays in place.
     */
    private val moduleListener = object : ExpirationConfig.Listener {
        override fun onError(throwable: Throwable) {}

        override fun onItemsChanged(items: Map<String, CourseDetails>, isForceRefresh: Boolean) {
            syncActivePresentation()
        }
    }

    private val presentationListener = object : PresentationTreeManager.PresentationListener {
        override fun onError(throwable: Throwable) {}

        override fun onPresentationUpdated(presentations: Map<String, CourseTreeNode>) {}

        // A slide load also triggers a resync. A change to the presentation list does not.
        override fun onSlidesLoaded(presentationId: String, slides: List<SearchResult>) {
            syncActivePresentation()
        }
    }

    /**
     * The listeners are registered before the first sync, so a presentation already presented at
     * construction is published right away.
     */
    init {
        moduleStatusSource.addListener(moduleListener)
        presentationManager.addListener(presentationListener)
        syncActivePresentation()
    }

    /**
     * The change goes to the subject first and then to activePresentationFlow, so both see the
     * same sequence.
     */
    private fun publish(item: ActivePresentationChange) {
        subject.onNext(item)
        activePresentationFlow.value = item
    }

    // Compares the presented presentation of the module statuses with the current one
    // and publishes the resulting deactivation and activation.
    private fun syncActivePresentation() {
        // Only the first match in map iteration order counts when several presentations are
        // PRESENTED. While treeFlow holds null nothing matches, and the else branch runs.
        val activatedPresentation = moduleStatusSource.getStatuses().values.find {
            treeFlow.value?.getItemType(it.id) == ContentItemType.PRESENTATION &&
                it.status == ModuleItemStatus.PRESENTED
        }

        if (activatedPresentation != null) {
            // If the same id is still active, nothing is published, so repeated syncs never
            // publish a duplicate Activated.
            if (activatedPresentation.id != currentPresentationId) {
                // we detected active presentation changed. notify that the old one got deactivated
                var oldId = currentPresentationId
                if (oldId != null) {
                    // The old presentation's Deactivated is always published before the new
                    // Activated. It carries no tree node.
                    publish(ActivePresentationChange(ActivationType.Deactivated, oldId))
                }
                // and that a new one has been activated
                publish(
                    ActivePresentationChange(
                        ActivationType.Activated,
                        activatedPresentation.id,
                        treeFlow.value?.findNode(activatedPresentation.id),
                    )
                )

                currentPresentationId = activatedPresentation.id
            }
        } else {
            // there was a current active presentation, but it got invalidated
            var oldId = currentPresentationId
            if (oldId != null) {
                // If the old item is still PRESENTED but no longer classed as a presentation (for
                // example, the tree is null), it stays current and no Deactivated is sent.
                val oldItemStatus = moduleStatusSource.getStatuses()[oldId]
                if (oldItemStatus == null ||
                    oldItemStatus.status != ModuleItemStatus.PRESENTED
                ) {
                    // went from presentation active to inactive
                    publish(ActivePresentationChange(ActivationType.Deactivated, oldId))
                    currentPresentationId = null
                }
            }
        }
    }

    open fun observeActivations(): Observable<ActivePresentationChange> {
        // Syncing first publishes any change not yet seen by a callback before the caller
        // subscribes.
        syncActivePresentation()
        // Subscription work runs on computationScheduler, and items are delivered on uiScheduler.
        return subject.subscribeOn(computationScheduler).observeOn(uiScheduler)
    }

    open fun getCurrentActivation(): ActivePresentationChange {
        // Never returns null. Before any change has been published, it returns a Deactivated
        // change.
        return subject.value ?: ActivePresentationChange(ActivationType.Deactivated, "")
    }
}
