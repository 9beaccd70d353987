/*
 * Holds fixed composable lambdas for an organization selection screen. Some draw small fragments:
 * an error box, a cancel action button, a divider, a centered progress indicator and a
 * loading-error message. Five others render the whole OrganizationScreenLayout with the same
 * filter text and no-op callbacks, each with a different organization list and set of flags. No
 * lambda shares state with another.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.network.ServerAddress

/**
 * Every member is a val holding a lambda, so callers invoke them inside their own composition and
 * the object keeps no mutable state.
 */
object OrganizationScreenLayoutComposables {
    /**
     * Needs a ComposableScope receiver. Padding is set on the start, top and end only, leaving no
     * bottom gap.
     */
    val saveErrorContent: @Composable ComposableScope.() -> Unit = {
        GenericErrorBox(
            text = StringIds.root_preferences_unable_to_save.asComposeString(),
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
            )
        )
    }

    /**
     * contentDescription is null, so accessibility services get no label for this button.
     */
    val topBarContent: @Composable () -> Unit = {
        ActionFab(
            action = AppIcons.Default.cancel,
            contentDescription = null
        )
    }

    /**
     * Draws only a Divider and reads nothing from the item scope.
     */
    val loadingItemContent: @Composable LazyListItemScope.() -> Unit = {
        Divider()
    }

    /**
     * fillParentMaxWidth comes from LazyListItemScope and makes the box as wide as the list's
     * viewport.
     */
    val itemBoxContent: @Composable LazyListItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillParentMaxWidth()
        ) {
            // Because the box spans the viewport, the indicator is centered across the whole row.
            ProgressIndicator(
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }

    val loadingErrorContent: @Composable LazyListItemScope.() -> Unit = {
        Text(
            text = StringIds.change_organization_loading_error.asComposeString(),
            modifier = Modifier.padding(16.dp)
        )
    }

    /**
     * loading is true, the list is empty and emptyOrganizations is false, which gives the
     * in-progress state.
     */
    val emptyListContent: @Composable () -> Unit = {
        OrganizationScreenLayout(
            filterText = "York",
            organizations = emptyList(),
            loading = true,
            emptyOrganizations = false,
            selectedOrganizationId = null,
            editable = true,
            startLoading = false,
            showError = false,
            onTextChanged = { },
            onRetry = { },
            onOrganizationSelected = { },
        )
    }

    /**
     * loading is false and emptyOrganizations is true, which gives the no-results state.
     */
    val emptyOrganizationsContent: @Composable () -> Unit = {
        OrganizationScreenLayout(
            filterText = "York",
            organizations = emptyList(),
            loading = false,
            emptyOrganizations = true,
            selectedOrganizationId = null,
            editable = true,
            startLoading = false,
            showError = false,
            onTextChanged = { },
            onRetry = { },
            onOrganizationSelected = { },
        )
    }

    /**
     * Builds ten results, id0 through id9. For example, index 3 yields id "id3", name
     * "Organization 3" and resource path "/path/to/id3/".
     */
    val organizationsContent: @Composable () -> Unit = {
        OrganizationScreenLayout(
            filterText = "York",
            organizations = (0 until 10).map { id ->
                OrganizationSearchResult(
                    id = "id$id",
                    orgName = "Organization $id",
                    serverAddress = ServerAddress("url"),
                    resourceUri = "/path/to/id$id/",
                )
            },
            loading = false,
            emptyOrganizations = false,
            selectedOrganizationId = null,
            editable = true,
            startLoading = false,
            showError = false,
            onTextChanged = { },
            onRetry = { },
            onOrganizationSelected = { },
        )
    }

    /**
     * selectedOrganizationId "id5" matches the sixth result, and editable is false.
     */
    val selectedOrganizationContent: @Composable () -> Unit = {
        OrganizationScreenLayout(
            filterText = "York",
            organizations = (0 until 10).map { id ->
                OrganizationSearchResult(
                    id = "id$id",
                    orgName = "Organization $id",
                    serverAddress = ServerAddress("url"),
                    resourceUri = "/path/to/id$id/",
                )
            },
            loading = false,
            emptyOrganizations = false,
            selectedOrganizationId = "id5",
            editable = false,
            startLoading = false,
            showError = false,
            onTextChanged = { },
            onRetry = { },
            onOrganizationSelected = { },
        )
    }

    /**
     * Uses the same ten results as organizationsContent and differs from it only in startLoading
     * being true.
     */
    val organizationListContent: @Composable () -> Unit = {
        OrganizationScreenLayout(
            filterText = "York",
            organizations = (0 until 10).map { id ->
                OrganizationSearchResult(
                    id = "id$id",
                    orgName = "Organization $id",
                    serverAddress = ServerAddress("url"),
                    resourceUri = "/path/to/id$id/",
                )
            },
            loading = false,
            emptyOrganizations = false,
            selectedOrganizationId = null,
            editable = true,
            startLoading = true,
            showError = false,
            onTextChanged = { },
            onRetry = { },
            onOrganizationSelected = { },
        )
    }
}
