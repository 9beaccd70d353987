/*
 * Wires presentation dependencies by returning the values it is given, or values read from the
 * managers it receives. It also turns the tracker's activation changes into a flow of the current
 * presentation id.
 */
package unnamed

import com.belrelor.android.app.slides.active_presentation_manager.ActivationType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class SlidesPresentationModule {

	fun isEnabled(): Boolean = false

	fun observeActivePresentationId(activePresentationManager: ActivePresentationTracker): Flow<String?> {
		// Each collection of the returned flow collects the source again; nothing is cached or
		// shared between collectors.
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
		private val source: Flow<ActivePresentationChange>
	) : Flow<String?> {
		override suspend fun collect(collector: FlowCollector<String?>) {
			source.collect(ActivationCollector(collector))
		}

		private class ActivationCollector(
			private val collector: FlowCollector<String?>
		) : FlowCollector<ActivePresentationChange> {
			override suspend fun emit(value: ActivePresentationChange) {
				val id = when (value.type) {
					// A deactivation emits null rather than being skipped, so collectors see the
					// id cleared; the when must stay exhaustive over ActivationType.
					ActivationType.Activated -> value.id
					ActivationType.Deactivated -> null
				}
				collector.emit(id)
			}
		}
	}
}
