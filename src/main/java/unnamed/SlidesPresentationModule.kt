package unnamed

import com.belrelor.android.app.slides.active_presentation_manager.ActivationType
import kotlinx.coroutines.flow.Flow as cH0
import kotlinx.coroutines.flow.FlowCollector as dH0
import kotlinx.coroutines.flow.StateFlow

class SlidesPresentationModule {

	/**
	 * Always false.
	 */
	fun isEnabled(): Boolean = false

	fun observeActivePresentationId(activePresentationManager: ActivePresentationTracker): cH0<String?> {
		// Each collector starts its own collection of the activations.
		return ActivePresentationFlow(activePresentationManager.observeActivations().asFlow())
	}


	internal fun providePresenter(
		presenter: SlideViewPresenter
	): SlidePresenterContract = presenter

	fun observeIndex(indexManager: PresentationIndexManager): StateFlow<Int> {
		return indexManager.getKeySlideIndex()
	}

	// Maps each activation change to the active presentation id, or null once deactivated.
	private class ActivePresentationFlow(
		private val source: cH0<ActivePresentationChange>
	) : cH0<String?> {
		override suspend fun collect(collector: dH0<String?>) {
			source.collect(ActivationCollector(collector))
		}

		private class ActivationCollector(
			private val collector: dH0<String?>
		) : dH0<ActivePresentationChange> {
			override suspend fun emit(value: ActivePresentationChange) {
				val id = when (value.type) {
					ActivationType.Activated -> value.id
					// Deactivation emits null instead of being skipped, so collectors learn that
					// no presentation is active.
					ActivationType.Deactivated -> null
				}
				collector.emit(id)
			}
		}
	}
}
