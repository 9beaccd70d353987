/*
 * Renders an organization search screen in which a text field filters results and a lazily built
 * list shows them, with rows that can be tapped and paged in as the user scrolls.
 * OrganizationScreenLayout owns the layout, focus and paging triggers, then hands the list body to
 * populateLazyColumn, which builds the list. The list's item keys (organization ids) are the link
 * between the two: the paging check matches visible keys against the last result's id. Loading,
 * error and extra rows are chosen only by the Boolean flags the caller passes in.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask

@Composable
fun OrganizationScreenLayout(
    text: String,
    searchResults: List<Organization>,
    showItemBox: Boolean,
    showLoadingError: Boolean,
    selectedId: String?,
    isEnabled: Boolean,
    isButtonEnabled: Boolean,
    isLoading: Boolean,
    onTextChanged: (String) -> Unit,
    onNextPageRequested: () -> Unit,
    onOrganizationClicked: (Organization) -> Unit
) {
    val focusRequester = FocusRequester()
    // The effect starts when this block enters composition while isLoading is false. If isLoading
    // goes true and then false again, the block leaves and re-enters composition, so the field is
    // focused again.
    if (!isLoading) {
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    val listState = rememberLazyListState()
    // True while the last search result is among the visible list items
    val isLastItemVisible = listState.layoutInfo.visibleItemsInfo.any {
        it.key == searchResults.lastOrNull()?.id
    }

    // Keyed on the Boolean, so the effect fires once each time the last result scrolls into view
    // (false to true). It does not fire on every recomposition while that result stays visible,
    // which avoids repeated page requests.
    LaunchedEffect(isLastItemVisible) {
        if (isLastItemVisible) {
            onNextPageRequested()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().fsUnmask()
    ) {
        // The save error content is animated in only while isButtonEnabled is true.
        AnimatedVisibility(
            visible = isButtonEnabled,
            content = saveErrorContent,
        )

        val hint = string(StringIds.change_organization_search)
        TextInputFieldString(
            text = text,
            onTextChanged = onTextChanged,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .focusRequester(focusRequester),
            label = hint,
            topBar = topBarContent,
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
        )

        // weight(1f) gives the list all the height left below the error banner and search field.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            state = listState,
        ) {
            populateLazyColumn(
                searchResults,
                showItemBox,
                showLoadingError,
                isEnabled,
                onOrganizationClicked,
                selectedId,
                this
            )
        }
    }
}

private fun populateLazyColumn(
    searchResults: List<Organization>,
    showItemBox: Boolean,
    showLoadingError: Boolean,
    isEnabled: Boolean,
    onOrganizationClicked: (Organization) -> Unit,
    selectedId: String?,
    lazyListScope: LazyListScope
) {
    // Rows are keyed by organization id, which is what the last-item check matches against.
    // LazyColumn requires unique keys, so a duplicate id among the results fails at layout.
    lazyListScope.items(
        count = searchResults.size,
        key = { index ->
            val organization = searchResults[index]
            organization.id
        }
    ) { index ->
        val organization = searchResults[index]
        Divider()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = isEnabled) { onOrganizationClicked(organization) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Disabled rows keep their color but take the disabled alpha, so the text looks greyed
            // out while clicks are off.
            val contentColor = LocalContentColor.current.copy(
                alpha = if (isEnabled) LocalContentAlpha.current else ContentAlpha.disabled
            )
            Text(
                text = organization.orgName,
                color = contentColor,
                modifier = Modifier
                    .weight(1.0f)
                    .padding(16.dp)
            )

            // The spinner appears on the row whose resourceUri equals selectedId, which is
            // compared against resourceUri and not against the row key, id.
            if (selectedId == organization.resourceUri) {
                ProgressIndicator(
                    modifier = Modifier.padding(end = 16.dp)
                )
            }
        }
    }

    // The loading row comes after the results, and only if there is at least one result, so an
    // empty search shows no spinner row.
    if (searchResults.isNotEmpty()) {
        lazyListScope.item {
            loadingItemContent()
        }
    }

    // Trailing rows are added in a fixed order after the results: loading, then the item box, then
    // the loading error.
    if (showItemBox) {
        lazyListScope.item {
            itemBoxContent()
        }
    }

    if (showLoadingError) {
        lazyListScope.item {
            loadingErrorContent()
        }
    }
}
