/*
 * Runs the organization submission loop: each result emitted on onSubmit clears earlier errors and
 * asks for confirmation by organization name. If confirmed, the organization is updated by its
 * resource URI while submittingUri holds that URI. Success emits on onSuccess, and failures go to
 * catchAndHandle with the error handler.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withTimeout

class OrganizationSubmitFlow(
	private val updateOrganization: OrganizationUpdater,
	private val errorHandler: ErrorHandler,
	private val onSubmit: MutableSharedFlow<OrganizationSearchResult>,
	private val submitDialog: Requester<String, Boolean>,
	private val submittingUri: MutableStateFlow<String?>,
	private val onSuccess: MutableSharedFlow<Unit>,
) : SuspendingStartable {
	override suspend fun start() {
		onSubmit
			.onEach {
				errorHandler.clearError()
				if (submitDialog.request(it.orgName)) performSubmit(it.resourceUri)
			}
			.catchAndHandle(errorHandler)
			.collect()
	}

	private suspend fun performSubmit(uri: String) {
		submittingUri.value = uri
		try {
			// The update is abandoned if it takes longer than six seconds
			withTimeout(6000) { updateOrganization.updateOrganization(uri) }
			onSuccess.emit(Unit)
		} finally {
			// Because this runs in finally, the in-progress URI is cleared on success, failure,
			// timeout or cancellation alike.
			submittingUri.value = null
		}
	}
}
