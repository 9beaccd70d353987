/*
 * Compose screen for choosing an organization. It builds a search object from a saveable query,
 * starts its loading and puts a title into the shared account settings state. It then collects the
 * search object's flows into Compose state and passes the values to OrganizationScreenLayout.
 * Whenever the search result has a pending request, a confirmation dialog is shown, and its answer
 * is sent back into that request.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import com.belrelor.android.app.preferences.AccountSettingsState

@Composable
fun OrganizationScreen(activityComponent: AccountSettingsState) {
    val coroutineScope = rememberCoroutineScope()
    val platformAction = DefaultTextOperations.current
    val notificationTitle = ComposeResources.string(StringIds.change_organization_title)

    // Create the search factory with initial empty query
    val initialQuery = rememberSaveable(saver = QueryStateSaver()) {
        queryStateOf("")
    }
    // With no keys, create runs once while the screen stays composed. Remember is not saved, so
    // after recreation the object is rebuilt around the restored query.
    val organizationSearchFactory = remember {
        activityComponent.searchFactory.create(initialQuery)
    }

    // Keyed on the search object, so load runs once per instance and is cancelled when the screen
    // leaves composition.
    LaunchedEffect(organizationSearchFactory) {
        organizationSearchFactory.features().load()
    }

    // Writes the resolved title into the shared state again only when activityComponent changes.
    LaunchedEffect(activityComponent) {
        activityComponent.title.value = notificationTitle
    }

    // Releases the platform action when the screen leaves the composition
    DisposableEffect(Unit) {
        // The Unit key means the handle is created once, and dispose runs only on exit, not on
        // recomposition.
        ReleaseHandle(platformAction)
    }

    // Collect states
    val isEditable = activityComponent.analytics.asState()
    val subtitle = organizationSearchFactory.subtitle.collectAsState()
    val organizationList = organizationSearchFactory.items.collectAsState()
    val isOptionEnabled = organizationSearchFactory.isOptionEnabled.collectAsState()
    val isLoading = organizationSearchFactory.isLoading.collectAsState()
    val isRefreshing = organizationSearchFactory.isRefreshing.collectAsState()
    val searchTitle = organizationSearchFactory.title.collectAsState()
    val leadingIcon = organizationSearchFactory.icon.collectAsState()

    // Handle confirmation dialog
    val confirmationDialog =
        organizationSearchFactory.result.pendingRequest.collectAsState().value
    // The dialog appears only while pendingRequest is non-null. remember(dialogState) keeps one
    // pair of callbacks per request, and complete(true) or complete(false) answers that request.
    confirmationDialog?.let { dialogState ->
        ConfirmationDialog(
            dialogState = dialogState.message,
            onConfirm = coroutineScope.launchAction(
                remember(dialogState) { suspend { dialogState.complete(true) } }
            ),
            onCancel = coroutineScope.launchAction(
                remember(dialogState) { suspend { dialogState.complete(false) } }
            )
        )
    }

    // Query edits are passed to emitAction with the same subtitle flow that is collected above as
    // the subtitle value.
    OrganizationScreenLayout(
        subtitle = subtitle.value,
        organizationList = organizationList.value,
        isOptionEnabled = isOptionEnabled.value,
        isLoading = isLoading.value,
        title = searchTitle.value,
        leadingIconVisible = leadingIcon.value,
        isRefreshing = isRefreshing.value,
        isEditable = isEditable.value,
        onQueryChanged = coroutineScope.emitAction(organizationSearchFactory.subtitle),
        onOrganizationSelected = coroutineScope.invokeAction(organizationSearchFactory.value),
        onClosed = coroutineScope.emitAction(organizationSearchFactory.primaryActions)
    )
}
